/*
 * Filters the friends list when the keyboard's search action is pressed. An empty field puts the
 * activity's full user list back into its adapter; otherwise only users whose uid or nickname
 * exactly equals the typed text are shown.
 */
package app.im.chat

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.ui.binding.InputListBinding
import com.cyrerio.uni.business.chat.FriendsActivity
import com.cyrerio.uni.business.login.entity.UserInfo

class FriendsEditorActionListener(private val activity: FriendsActivity) :
    TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        var ret = false
        // Only the search action is consumed; any other action returns false so default handling
        // still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            ret = true
            if ((activity.binding as InputListBinding).editText.text.length == 0) {
                activity.adapter.setList(activity.userList as MutableList<UserInfo>)
            } else {
                val filterUser = activity.userList?.filter { return@filter (it.uid == (activity.binding as InputListBinding).editText.text.toString()) || (it.nickname == (activity.binding as InputListBinding).editText.text.toString()) }
                activity.adapter.setList(filterUser as MutableList<UserInfo>)
            }
        }
        return ret
    }
}
