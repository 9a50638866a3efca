/*
 * Runs the owner's user search with the field's text when the keyboard's search action fires, and
 * consumes it; other actions return false and fall through.
 */
package app.profile

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class EditorActionListener(
    val owner: FriendListFragment
) : TextView.OnEditorActionListener {
    override fun onEditorAction(p0: TextView, p1: Int, p2: KeyEvent?): Boolean = when (p1) {
        EditorInfo.IME_ACTION_SEARCH -> {
            owner.searchUsers(p0.text.toString(), false)
            true
        }
        else -> false
    }
}
