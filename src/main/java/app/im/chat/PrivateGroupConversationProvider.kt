/*
 * Binds private and group rows of the conversation list, adding app-specific decoration on top of
 * the base provider. For a private chat, it reads the peer from ConversationListFragment's uid
 * caches and swaps the stock portrait for UniAvatarView2. When the peer is playing something, it
 * replaces the preview with the game name and, if nothing is unread, shows a clickable cover in
 * place of the date. For a group, it parses ChatGroupInfo from the cached group info's extra JSON
 * and feeds admins, then members, to the custom avatar. Both kinds ask the client for the top
 * status asynchronously to tint the row.
 */
package app.im.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.bud.util.JsonUtil
import logging.AppLogger
import app.ui.binding.ConversationListItemBinding
import app.ui4.loadCoverImage
import com.cyrerio.uni.R
import com.cyrerio.uni.business.UniAvatarView
import com.cyrerio.uni.business.UniAvatarView2
import com.cyrerio.uni.business.chat.bean.ChatGroupInfo
import com.cyrerio.uni.business.login.entity.UserInfo
import io.rong.imkit.conversationlist.model.BaseUiConversation
import io.rong.imkit.conversationlist.provider.BaseConversationProvider
import io.rong.imkit.userinfo.RongUserInfoManager
import io.rong.imkit.widget.adapter.IViewProviderListener
import io.rong.imkit.widget.adapter.ViewHolder
import io.rong.imlib.RongCoreClient
import io.rong.imlib.model.Conversation

class PrivateGroupConversationProvider : BaseConversationProvider() {
    val TAG: String = "CustomConversationProvider"
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        val binding: ConversationListItemBinding =
            ConversationListItemBinding.inflate(LayoutInflater.from(parent?.getContext()))
        return ViewHolder.createViewHolder(parent!!.getContext(), binding.getRoot())
    }

    override fun bindViewHolder(
        holder: ViewHolder?,
        uiConversation: BaseUiConversation,
        position: Int,
        list: List<BaseUiConversation>?,
        listener: IViewProviderListener<BaseUiConversation>?
    ) {
        // The base binding runs first, so every change below wins over what it set on the shared
        // views.
        super.bindViewHolder(holder, uiConversation, position, list, listener)

        when (uiConversation.mCore?.conversationType) {
            Conversation.ConversationType.PRIVATE -> {
                // The row is reset to transparent before the asynchronous top-status lookup, so a
                // recycled row does not keep the previous item's tint while waiting.
                holder!!.getConvertView()
                    .setBackgroundColor(holder.getContext().getColor(R.color.tt_transparent));
                RongCoreClient.getInstance().getConversationTopStatus(
                    uiConversation.mCore?.targetId, uiConversation.mCore?.conversationType,
                    ConversationBackgroundCallback(holder)
                )

                val vvRoom = holder.getView<ImageView>(R.id.room_iv)
                val user =
                    ConversationListFragment.userInfoByUid[uiConversation.mCore?.targetId]
                // The verified badge shows only when the cached profile has a non-empty title, and
                // it stays hidden when no profile is cached.
                holder.setVisible(R.id.verified, !user?.title.isNullOrEmpty())
                val avatar =
                    holder.getView<UniAvatarView>(R.id.rc_conversation_portrait)
                val avatarCustom =
                    holder.getView<UniAvatarView2>(R.id.rc_conversation_portrait_custom)
                // roomUser is a copy of the userInfoByUid profile whose cur_party_id comes from
                // userInfoCache, or an empty string when that cache has no entry. roomUser is null
                // when userInfoByUid has no entry.
                var roomUser =
                    ConversationListFragment.userInfoByUid[uiConversation.mCore?.targetId]?.copy(
                        cur_party_id = ConversationListFragment.userInfoCache[uiConversation.mCore
                            ?.targetId]?.cur_party_id
                            ?: ""
                    )

                // With a profile, the custom avatar replaces the stock portrait; without one, the
                // stock portrait is shown.
                if (roomUser != null) {
                    avatar.setVisibility(View.GONE)
                    avatarCustom.visibility = View.VISIBLE
                    avatarCustom.bindUser(roomUser, true)

                } else {
                    avatar.setVisibility(View.VISIBLE)
                    avatarCustom.visibility = View.GONE
                }
                // Each branch sets both the preview and the playing area, because a recycled
                // holder may carry either state.
                if (roomUser?.online_info?.playing != null) {
                    holder.getView<View>(R.id.rc_conversation_content).visibility = View.INVISIBLE
                    holder.setVisible(R.id.playing_text_area, true)
                    holder.setText(R.id.tv_game_name, roomUser.online_info?.playing?.name ?: "")
                } else {
                    holder.setVisible(R.id.rc_conversation_content, true)
                    holder.setVisible(R.id.playing_text_area, false)
                }
                // The cover appears only when the peer is playing and the unread count is zero or
                // less, and it then takes the place of the date.
                if (roomUser?.online_info?.playing != null && uiConversation.mCore.unreadMessageCount <= 0) {
                    vvRoom.visibility = View.VISIBLE
                    holder.getView<ImageView>(R.id.room_iv)
                        .loadCoverImage(
                            roomUser.online_info?.playing?.id.let {
                                if ((roomUser.online_info?.playing?.ver
                                        ?: 0) > 0
                                ) it + "-" + roomUser.online_info?.playing?.ver else it
                            },
                            ImageView.ScaleType.FIT_XY,
                            oriUrl = roomUser.online_info?.playing?.pic,
                            roundedCorner = 24,
                        )
                    holder.getView<ImageView>(R.id.room_iv)
                        .setOnClickListener(
                            ClickListener(0, roomUser, holder)
                        )

                    holder.setVisible(R.id.rc_conversation_date, false)

                } else {
                    vvRoom.visibility = View.GONE
                    holder.setVisible(R.id.rc_conversation_date, true)
                }
            }

            Conversation.ConversationType.GROUP -> {
                holder!!.getConvertView()
                    .setBackgroundColor(holder.getContext().getColor(R.color.tt_transparent));
                RongCoreClient.getInstance().getConversationTopStatus(
                    uiConversation.mCore?.targetId, uiConversation.mCore?.conversationType,
                    TopStatusCallback(holder)
                )
                // Group rows reset every view that only private rows use, since the holder may
                // last have shown a private chat.
                holder.setVisible(R.id.room_iv, false)
                holder.setVisible(R.id.rc_conversation_content, true)
                holder.setVisible(R.id.playing_text_area, false)
                holder.setVisible(R.id.rc_conversation_date, true)
                holder.setVisible(R.id.verified, false)

                val groupInfo =
                    RongUserInfoManager.getInstance().getGroupInfo(uiConversation.mCore.targetId)
                // When the group info is not cached, extra is null and Gson returns null, so
                // chatGroupInfo is null and the branch below keeps the stock portrait.
                var chatGroupInfo =
                    JsonUtil.gson.fromJson(groupInfo?.extra, ChatGroupInfo::class.java)

                AppLogger.log(
                    TAG,
                    "groupInfo: ${groupInfo?.id} ${groupInfo?.name} ${groupInfo?.extra}"
                )

                AppLogger.log(
                    TAG,
                    ("groupConversation: ${uiConversation.mCore.targetId} ${uiConversation.mCore.conversationTitle}"),
                )

                // The title falls back to the raw target id when no group info is cached.
                holder.setText(
                    R.id.rc_conversation_title,
                    groupInfo?.getName() ?: uiConversation.mCore.targetId
                )


                val avatar =
                    holder.getView<UniAvatarView>(R.id.rc_conversation_portrait)
                val avatarCustom =
                    holder.getView<UniAvatarView2>(R.id.rc_conversation_portrait_custom)

                // An absent or empty group_id keeps the stock portrait. Otherwise admin profiles
                // are added before ordinary members, so admins come first in the custom avatar.
                if (chatGroupInfo?.group_id.isNullOrEmpty()) {
                    avatar.visibility = View.VISIBLE
                    avatarCustom.visibility = View.GONE
                } else {
                    avatar.visibility = View.GONE
                    avatarCustom.visibility = View.VISIBLE
                    val list = mutableListOf<UserInfo>()
                    list.addAll(chatGroupInfo.member_admin_user_infos)
                    list.addAll(chatGroupInfo.member_user_infos)
                    avatarCustom.setData(list)
                }
            }

            else -> {}
        }

    }

    /**
     * This provider claims only PRIVATE and GROUP items, which are the two cases bindViewHolder
     * decorates.
     */
    override fun isItemViewType(item: BaseUiConversation): Boolean {
        return item.mCore.getConversationType() === Conversation.ConversationType.PRIVATE || item.mCore
            .getConversationType() === Conversation.ConversationType.GROUP
    }

}
