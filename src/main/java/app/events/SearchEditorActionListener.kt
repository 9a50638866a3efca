/*
 * Starts a search from the keyboard. The IME search action runs the activity's searchList with the
 * field's current text and false, and returning true consumes it; other actions return false,
 * leaving Android's default handling.
 */
package app.events

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.cyrerio.uni.business.chat.friend.select.FriendSelectListActivity

class SearchEditorActionListener(
    val activity: FriendSelectListActivity,
) : TextView.OnEditorActionListener {

    override fun onEditorAction(
        textView: TextView, actionId: Int, event: KeyEvent?
    ): Boolean {
        return when (actionId) {
            EditorInfo.IME_ACTION_SEARCH -> {
                with(activity) {
                    searchList(textView.text.toString(), false)
                }
                true
            }

            else -> false
        }
    }
}
