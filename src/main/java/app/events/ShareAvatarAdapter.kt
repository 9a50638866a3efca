/*
 * Shows selected users as avatars in item_share_avatar rows. Each row's click is a
 * ClickActionHandler with action 0, which removes the user from this adapter's data and tells
 * listener of the deselection, unless the user is force-selected.
 */
package app.events

import adapter.multiitem.BaseListAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.R
import com.cyrerio.uni.business.UniAvatarView2
import com.cyrerio.uni.business.login.entity.UserInfo

class ShareAvatarAdapter(callback: FriendSelectCallback) :
    BaseListAdapter(R.layout.item_share_avatar, null) {

    val listener: FriendSelectCallback = callback

    override fun convert(helper: BaseViewHolder, item: Any) {
        val user = item as UserInfo
        helper.getView<UniAvatarView2>(R.id.user_avatar).bindUser(user, false)
        helper.itemView.setOnClickListener(ClickActionHandler(0, item, this))
    }
}
