/*
 * Handles a tap on a friend row. In NORMAL mode it opens the user's detail route by uid; in any
 * other mode it toggles the row's check icon and reports the change.
 */
package app.events

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.R
import com.cyrerio.uni.business.chat.friend.select.FriendSelectListAdapter
import com.cyrerio.uni.business.login.entity.UserInfo
import router.buildUri

class FriendItemClickListener(
    val adapter: FriendSelectListAdapter,
    val wrapper: FriendSelectListAdapter.UserInfoWrapper,
    val userInfo: UserInfo,
    val holder: BaseViewHolder,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (adapter.mode == FriendSelectListAdapter.SelectMode.NORMAL) {
            buildUri("/user/detail?uid=${userInfo.uid}").start(v!!.context, null)
        } else {
            // Force-selected users ignore taps. Otherwise the icon's new isSelected is copied into
            // is_selected, the row is refreshed at the wrapper's position, and only then does the
            // callback hear onSelect or onDeselect.
            if (!userInfo.force_selected) {
                holder.getView<ImageView>(R.id.iv_check).run {
                    isSelected = !isSelected
                }
                userInfo.is_selected = holder.getView<ImageView>(R.id.iv_check).isSelected
                adapter.notifyItemChanged(adapter.data.indexOf(wrapper))
                if (!holder.getView<ImageView>(R.id.iv_check).isSelected) {
                    adapter.callback.onDeselect(userInfo)
                } else {
                    adapter.callback.onSelect(userInfo)
                }
            }
        }
    }
}
