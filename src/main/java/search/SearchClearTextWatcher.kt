/*
 * Keeps the clear icon and the search button in step with the search text, so both are shown or
 * enabled only while the text is non-empty.
 */
package search

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.ui.binding.ActivitySearchBinding
import com.cyrerio.uni.business.search.SearchActivity

class SearchClearTextWatcher(private val activity: SearchActivity) : TextWatcher {
	override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
	override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
	override fun afterTextChanged(s: Editable?) {
		// A null Editable counts as length 0, so it hides the icon and disables the button, just
		// as an empty field does.
		if ((s?.length ?: 0) > 0) {
			activity.binding.ivClear.visibility = View.VISIBLE
		} else {
			activity.binding.ivClear.visibility = View.GONE
		}
		activity.binding.searchButton.isEnabled =
			(s?.length
				?: 0) > 0
	}
}
