/*
 * Sends one input analytics event the first time the search text changes, guarded by the
 * activity's hasInitialized flag.
 */
package search

import android.text.Editable
import android.text.TextWatcher
import com.cyrerio.uni.business.search.SearchActivity

class SearchInputWatcher(private val activity: SearchActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // The flag is set before tracking, so later edits send nothing while it stays true.
        if (!activity.hasInitialized) {
            activity.hasInitialized = true
            analytics.TrackEvent.create("input", "page_name", "search", "campaign", "search").apply {
                putString("page_element", "input")
                putString(
                    "source", when (activity.searchType) {
                        1 -> "work"
                        2 -> "chat_list"
                        else -> ""
                    }
                )
                track()
            }
        }
    }
}
