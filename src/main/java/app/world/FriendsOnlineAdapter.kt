/*
 * Renders UserInfo rows with an avatar and a nickname. When the viewed profile belongs to the
 * logged-in user, each row also gets a status line: either the game the friend is playing, with a
 * join button, or their last chat message and its time. currentUserInfo is the profile owner, and
 * in every other case all four status views are hidden. A row click goes to ClickActionHandler
 * with the adapter, the user and code 4. A join click goes to ClickDispatcher with code 10. Items
 * must be UserInfo or the cast throws.
 */
package app.world

import adapter.multiitem.BaseListAdapter
import android.view.View
import app.bud.util.TimeFormatter
import app.events.ClickActionHandler
import app.im.chat.ClickDispatcher
import app.profile.PlayingInfoCallback
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.R
import com.cyrerio.uni.business.UniAvatarView2
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo

class FriendsOnlineAdapter(val source: String, val currentUserInfo: UserInfo?, clickCallback: PlayingInfoCallback) :
    BaseListAdapter(R.layout.view_friends_user2, null) {
    val clickCallback: OnlineUserClickListener = clickCallback

    interface OnlineUserClickListener {
        fun onItemClick(item: UserInfo)
    }

    override fun convert(helper: BaseViewHolder, item: Any) {
        val familyInfo = item as UserInfo
        if (familyInfo.deleted == 2) {
            helper.setText(
                R.id.tv_nickname,
                context.getString(R.string.account_deleted)
            )
            helper.getView<UniAvatarView2>(R.id.iv_avatar)
                .setImageResource(R.mipmap.account_deleted_icon)
        } else {
            helper.setText(R.id.tv_nickname, familyInfo.nickname)
            helper.getView<UniAvatarView2>(R.id.iv_avatar).bindUser(familyInfo, true)
        }
        helper.itemView.setOnClickListener(
            ClickActionHandler(
                this,
                familyInfo,
                4
            )
        )
        // If currentUserInfo is null, the left side is null, so this comparison fails unless the
        // logged-in uid is null too.
        if (currentUserInfo?.uid == LoginModel.userInfo.uid) {
            // This branch covers no playing info, where online_info is null or its playing is
            // null. The game name and join button are hidden, and the message and its time appear
            // only when last_im_msg is non-empty.
            if(familyInfo.online_info?.playing==null) {
                helper.setGone(R.id.tv_game_name, true)
                helper.setGone(R.id.join_game, true)
                if (familyInfo.last_im_msg.isEmpty()) {
                    helper.setGone(R.id.tv_msg, true)
                    helper.setGone(R.id.tv_msg_time, true)
                } else {
                    helper.setGone(R.id.tv_msg, false)
                    helper.setGone(R.id.tv_msg_time, false)
                    helper.setText(R.id.tv_msg, familyInfo.last_im_msg)
                    helper.setText(
                        R.id.tv_msg_time,
                        TimeFormatter.formatter.format(familyInfo.last_im_msg_time)
                    )
                }
            }else{
                // While the friend is playing, tv_msg is reused for the fixed "playing" label and
                // the message time is hidden. The game name falls back to "" when the name is
                // null.
                helper.setGone(R.id.tv_msg, false)
                helper.setGone(R.id.tv_msg_time, true)
                helper.setGone(R.id.tv_game_name, false)
                helper.setGone(R.id.join_game, false)
                helper.setText(R.id.tv_msg,context.getString(R.string.friends_playing))
                helper.setText(R.id.tv_game_name,familyInfo.online_info?.playing?.name?:"")
                // The join listener is set only here, but both other branches hide join_game, so a
                // recycled row never shows a join button that still holds an old listener.
                helper.getView<View>(R.id.join_game)
                    .setOnClickListener(ClickDispatcher(10, this, familyInfo))
            }
        } else {
            helper.setGone(R.id.tv_msg, true)
            helper.setGone(R.id.tv_msg_time, true)
            helper.setGone(R.id.tv_game_name, true)
            helper.setGone(R.id.join_game, true)
        }

    }

}
