/*
 * On the keyboard search action, resets the activity's cursor to 0 so the search starts from the
 * first page, runs its search and hides the keyboard; returns true only for that action.
 */
package search

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.cyrerio.uni.business.search.SearchFriendActivity
import keyboard.KeyboardUtils

class SearchFriendEditorListener(private val activity: SearchFriendActivity) :
    TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        var actionHandled = false
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            actionHandled = true
            activity.cursor = 0
            activity.search()
            KeyboardUtils.hide(v)
        }
        return actionHandled
    }

}
