/*
 * Binds each UserInfo to a user row showing name, avatar and gender, and routes a tap on the row
 * to ClickDispatcher with code 7, this adapter and the user. A user whose deleted field is 2 gets
 * a placeholder name and icon instead of their own; gender is applied in both cases.
 */
package moment.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.R
import com.cyrerio.uni.business.UniAvatarView2
import com.cyrerio.uni.business.components.GenderView
import com.cyrerio.uni.business.login.entity.UserInfo

import app.im.chat.ClickDispatcher

class UserListAdapter(
    val track : (UserInfo) -> Unit = NoopUserInfoAction,
) :
    BaseQuickAdapter<UserInfo, BaseViewHolder>(R.layout.view_moment_user) {

    var source = ""
    override fun convert(holder: BaseViewHolder, item: UserInfo) {

        // Only the value 2 counts as deleted; any other value takes the normal path, which sets
        // the nickname and calls bindUser.
        if (item.deleted==2){
            holder.setText(R.id.tv_nickname, context.getString(R.string.account_deleted))
            holder.getView<UniAvatarView2>(R.id.iv_avatar).setImageResource(R.mipmap.account_deleted_icon)
        }else{
            holder.setText(R.id.tv_nickname, item.nickname)
            holder.getView<UniAvatarView2>(R.id.iv_avatar).run {
                bindUser(item, true)
            }
        }
        holder.getView<GenderView>(R.id.iv_gender).applyGender(
            item.age,
            item.gender
        )
        holder.itemView.setOnClickListener(ClickDispatcher(7, this, item))
    }
}
