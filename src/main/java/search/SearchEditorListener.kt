/*
 * Handles the keyboard search action for two screens, choosing the branch by mode. Mode 0 casts
 * the target to SearchActivity and runs its search. Any other mode casts it to
 * SearchFriendFragment and reloads friends from the first page. Other editor actions return false,
 * so the default handling proceeds.
 */
package search

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.cyrerio.uni.business.search.SearchActivity
import keyboard.KeyboardUtils

// Shared editor listener: mode 0 serves SearchActivity, any other mode SearchFriendFragment
class SearchEditorListener(
    private val target: Any?,
    private val mode: Int,
) : TextView.OnEditorActionListener {

    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // The target must match the mode, or the cast below throws.
        return when (mode) {
            0 -> {
                val activity = target as SearchActivity
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    activity.performSearch()
                    true
                } else {
                    false
                }
            }
            else -> {
                val fragment = target as SearchFriendFragment
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A new search always starts from the first-page cursor.
                    fragment.cursor = SearchFriendFragment.INITIAL_VALUE
                    val wordTaboo =
                        fragment.binding.editName.text.toString().trim()
                    // Blank or whitespace-only input passes null, requesting the unfiltered friend
                    // list.
                    if (wordTaboo.isEmpty()) {
                        fragment.viewModel.getFriends(fragment.cursor, null)
                    } else {
                        fragment.cursor =
                            SearchFriendFragment.INITIAL_VALUE
                        fragment.viewModel.getFriends(fragment.cursor, wordTaboo)
                    }
                    KeyboardUtils.hide(view)
                    true
                } else {
                    false
                }
            }
        }
    }
}
