/*
 * Binds one friend-request row per FriendRequestBean. It loads the avatar, shows the nickname and
 * the time, and attaches click listeners for accept, ignore, chat and the row itself. It then
 * shows or hides the action and status views according to item.state. The accept and reject
 * listeners are given the adapter itself, while the chat listener is given the row's context.
 * FriendRequestListener declares the accept and ignore callbacks, and the adapter keeps one as
 * listener.
 */
package com.cyrerio.uni.business.chat.friend.request

import android.view.View
import android.widget.ImageView
import app.bud.util.TimeFormatter
import app.ui4.loadAvatarDefault
import app.ui4.loadThumbnail
import com.chad.library.adapter.base.BaseQuickAdapter as BaseListAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.R
import friend.request.ui.AcceptRequestClickListener
import friend.request.ui.ChatClickListener
import friend.request.ui.RejectRequestClickListener
import friend.request.ui.UserDetailClickListener

class FriendRequestAdapter(val listener: FriendRequestListener) :
    BaseListAdapter<FriendRequestBean, BaseViewHolder>(R.layout.view_friend_request) {

    override fun convert(holder: BaseViewHolder, item: FriendRequestBean) {
        val context = holder.itemView.context
        // An empty portrait falls back to loadAvatarDefault with the uid and the profile's avatar;
        // otherwise a thumbnail is loaded from the portrait.
        if (item.profile.portrait.isEmpty()) {
            val uid = item.profile.uid
            val defAvatar = item.profile.avatar
            holder.getView<ImageView>(R.id.friend_request_avatar).loadAvatarDefault(uid, defAvatar)
        } else {
            val uid = item.profile.uid
            val portrait = item.profile.portrait
            holder.getView<ImageView>(R.id.friend_request_avatar).loadThumbnail(uid, portrait)
        }
        holder.setText(R.id.friend_request_name, item.profile.nickname)
        // time is multiplied by 1000 before formatting, so it is read as seconds: a time of 90
        // becomes 90000 ms.
        holder.setText(R.id.friend_request_time, TimeFormatter.dateFormat.format(item.time * 1000L))
        // Listeners are set again on every bind, so a recycled holder always acts on the item it
        // currently shows.
        holder.getView<View>(R.id.friend_request_accept).let { it.setOnClickListener(AcceptRequestClickListener(it, this, item)) }
        holder.getView<View>(R.id.friend_request_ignore).let { it.setOnClickListener(RejectRequestClickListener(it, this, item)) }
        holder.getView<View>(R.id.friend_request_chat).let { it.setOnClickListener(ChatClickListener(it, context, item)) }
        holder.itemView.let { it.setOnClickListener(UserDetailClickListener(it, item)) }
        // Each branch sets visibility explicitly because holders are reused. A state outside 1 to
        // 4 changes no visibility, so the row keeps whatever the previous item left.
        when (item.state) {
            // State 1 hides the action group and shows the status text "pending", with accept and
            // ignore visible and chat hidden.
            1 -> {
                // 待验证
                holder.getView<View>(R.id.friend_request_action).visibility = View.GONE
                holder.getView<View>(R.id.friend_request_status).visibility = View.VISIBLE
                holder.getView<View>(R.id.friend_request_accept).visibility = View.VISIBLE
                holder.getView<View>(R.id.friend_request_ignore).visibility = View.VISIBLE
                holder.getView<View>(R.id.friend_request_chat).visibility = View.GONE

                holder.setText(R.id.friend_request_status, context.getString(R.string.pending))
            }

            // State 2 shows the action group with accept and ignore, and hides chat and the status
            // text.
            2 -> {
                // 等待接受对方申请
                holder.getView<View>(R.id.friend_request_action).visibility = View.VISIBLE
                holder.getView<View>(R.id.friend_request_chat).visibility = View.GONE
                holder.getView<View>(R.id.friend_request_accept).visibility = View.VISIBLE
                holder.getView<View>(R.id.friend_request_ignore).visibility = View.VISIBLE

                holder.getView<View>(R.id.friend_request_status).visibility = View.GONE
            }

            // State 3 shows the action group with only the chat button; accept, ignore and status
            // are hidden.
            3 -> {
                // 已经是好友
                holder.getView<View>(R.id.friend_request_action).visibility = View.VISIBLE
                holder.getView<View>(R.id.friend_request_chat).visibility = View.VISIBLE
                holder.getView<View>(R.id.friend_request_accept).visibility = View.GONE
                holder.getView<View>(R.id.friend_request_ignore).visibility = View.GONE

                holder.getView<View>(R.id.friend_request_status).visibility = View.GONE
            }

            // State 4 hides the action group and shows the status text "ignored".
            4 -> {
                // 已忽略
                holder.getView<View>(R.id.friend_request_action).visibility = View.GONE
                holder.getView<View>(R.id.friend_request_status).visibility = View.VISIBLE

                holder.setText(R.id.friend_request_status, context.getString(R.string.ignored))
            }
        }
    }

    /**
     * These are the callbacks for accepting or ignoring a request; each receives the request bean.
     */
    interface FriendRequestListener {

        fun onAccept(infoBean: FriendRequestBean)

        fun onIgnore(infoBean: FriendRequestBean)

    }
}
