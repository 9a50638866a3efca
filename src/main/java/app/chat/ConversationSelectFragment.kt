/*
 * Shows a conversation list where tapping a row adds or removes it from a multi-select set held by
 * conversationSelectListViewModel, which is then used to mark conversations read or to delete
 * them. User data from chatViewModel.userList fills the shared userInfos map, and the adapter
 * reads that map when it binds private rows. Each conversation-list emission starts observing
 * group info once per group id and loads playing friends once per target id. The host must set
 * conversationSelectListViewModel before any click, bind or mark-read call. EventBus registration
 * in onCreateView is paired with unregistration in onDestroyView.
 */
package app.chat

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.bud.util.JsonUtil
import app.chat.system.NotificationViewModel2
import app.dialog.AskDialog
import app.event.FriendListChangedEvent
import app.event.NotifyUpdateEvent
import app.im.chat.BaseConversationListFragment
import app.im.chat.ClickListener
import app.im.chat.ConversationListListener
import app.ui4.LiveDataObserver
import app.ui4.loadCoverImage
import com.cyrerio.uni.R
import com.cyrerio.uni.business.UniAvatarView
import com.cyrerio.uni.business.UniAvatarView2
import com.cyrerio.uni.business.chat.bean.ChatGroupInfo
import com.cyrerio.uni.business.chat.viewmodels.ChatViewModel
import com.cyrerio.uni.business.home.entity.PlayingFriend
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.databinding.RcConversationlistItemManageBinding
import io.rong.imkit.IMCenter
import io.rong.imkit.conversationlist.ConversationListAdapter
import io.rong.imkit.userinfo.RongUserInfoManager
import io.rong.imkit.widget.adapter.ViewHolder
import io.rong.imkit.widget.refresh.api.RefreshLayout
import io.rong.imlib.model.Conversation
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import ui.messages.NotificationHelper

/**
 * 多选会话列表 Fragment，选中的会话放入 ConversationSelectViewModel。
 */
class ConversationSelectFragment : BaseConversationListFragment() {

    /**
     * Non-null only when the host context implements ConversationListListener, so every listener
     * call is skipped otherwise.
     */
    private var listener: ConversationListListener? = null
    private val selectViewModelLazy by viewModels<NotificationViewModel2>()
    /**
     * Kept as the Lazy itself rather than a delegate and read through the chatViewModel getter
     * below.
     */
    private val chatViewModelLazy = viewModels<ChatViewModel>()
    /**
     * Target ids already passed to loadPlayingFriends. For example, emissions [a, b] and then [a,
     * b, c] load [a, b] first and then only [c].
     */
    private val requestedTargetIds = HashSet<String>()

    /**
     * Must be assigned before onItemClick, onBindViewHolder or markSelectedAsRead run, or Kotlin
     * throws UninitializedPropertyAccessException.
     */
    lateinit var conversationSelectListViewModel: ConversationSelectViewModel

    val chatViewModel: ChatViewModel
        get() = chatViewModelLazy.value

    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        listener = context as? ConversationListListener
    }

    /**
     * Pull-to-refresh also asks the host to refresh and reloads notification messages with false.
     */
    override fun onConversationListRefresh(refreshLayout: RefreshLayout) {
        super.onConversationListRefresh(refreshLayout)
        listener?.refresh()
        NotificationHelper.loadMessages(false)
    }

    /**
     * Registering on each view creation stays balanced because onDestroyView unregisters; EventBus
     * rejects a second registration of the same subscriber.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        EventBus.getDefault().register(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The set is shared and static, so it is cleared here to let group info be observed again
        // with this view's lifecycle owner.
        observedGroupIds.clear()
        // Each emission replaces userInfos wholesale, keyed by uid; a user with a null uid throws
        // at the !! below.
        LiveDataObserver.observe(this, chatViewModel.userList) { list ->
            val hadUsers = userInfos.isNotEmpty()
            userInfos.clear()
            if (!list.isNullOrEmpty()) {
                list.forEach { userInfos[it.uid!!] = it }
            }
            if (hadUsers || list.isNullOrEmpty().not()) {
                mAdapter.notifyDataSetChanged()
            }
        }
        mConversationListViewModel.conversationListLiveData.observe(
            viewLifecycleOwner,
            Observer {
                // A non-empty group id gets one group-info observer, handled by
                // GroupInfoHandler.instance, until observedGroupIds is cleared again.
                it.forEach { uiConversation ->
                    if (
                        uiConversation.mCore.conversationType == Conversation.ConversationType.GROUP &&
                        uiConversation.mCore.targetId.isNotEmpty() &&
                        !observedGroupIds.contains(uiConversation.mCore.targetId)
                    ) {
                        chatViewModel.getGroupInfo(uiConversation.mCore.targetId)
                            .observe(viewLifecycleOwner, Observer(GroupInfoHandler.instance))
                        observedGroupIds.add(uiConversation.mCore.targetId)
                    }
                }
                // mapNotNull both filters out ids requested earlier and records the new ones in
                // requestedTargetIds.
                val newTargetIds = it.mapNotNull { u ->
                    if (requestedTargetIds.contains(u.mCore.targetId)) null
                    else {
                        requestedTargetIds.add(u.mCore.targetId)
                        u.mCore.targetId
                    }
                }
                if (newTargetIds.isNotEmpty()) {
                    chatViewModel.loadPlayingFriends(newTargetIds)
                }
                // Called on every emission, even when no new ids were found.
                chatViewModel.getPlayingFriends()
            }
        )
    }

    override fun onResolveAdapter(): ConversationListAdapter {
        return ConversationAdapter()
    }

    /**
     * Toggles membership by targetId and then rebinds only this row, so its iv_select state
     * changes.
     */
    override fun onItemClick(view: View, viewHolder: ViewHolder, position: Int) {
        val item = mAdapter.getItem(position)
        if (conversationSelectListViewModel.contains(item.mCore.targetId)) {
            conversationSelectListViewModel.remove(item.mCore.targetId)
        } else {
            conversationSelectListViewModel.add(item.mCore.targetId, item)
        }
        mAdapter.notifyItemChanged(position)
    }

    /**
     * Returning true consumes the long press, so nothing else handles it.
     */
    override fun onItemLongClick(view: View, viewHolder: ViewHolder, position: Int): Boolean {
        return true
    }

    /**
     * Clearing observedGroupIds here means the next list emission registers group-info observers
     * again.
     */
    override fun onResume() {
        super.onResume()
        refreshData()
        // Copies the static count into the LiveData so observers of selectViewModelLazy see it.
        selectViewModelLazy.newCountData.value = NotificationViewModel2.newCount
        observedGroupIds.clear()
    }

    /**
     * Shared by onResume and both EventBus handlers.
     */
    private fun refreshData() {
        listener?.refresh()
        chatViewModel.newMessageCount.value = NotificationHelper.pointInfo
        chatViewModel.getPlayingFriends()
        chatViewModel.loadUnreadFollow()
    }

    /**
     * Also empties the static playingFriends map, which every instance shares.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        playingFriends.clear()
    }

    /**
     * EventBus calls this on the posting thread, the default thread mode.
     */
    @Subscribe
    fun onNewFriendRead(event: FriendListChangedEvent) {
        refreshData()
    }

    @Subscribe
    fun onNotifyUpdate(event: NotifyUpdateEvent) {
        refreshData()
    }

    /**
     * Sums unread counts over all rows in the adapter, selected or not; an empty list gives 0.
     */
    fun unreadCount(): Int {
        var count = 0
        for (conversation in mAdapter.data) {
            count += conversation.mCore.unreadMessageCount
        }
        return count
    }

    /**
     * Works on the selection map of targetId to conversation and finishes the host activity in
     * both branches.
     */
    fun markSelectedAsRead() {
        val selected = conversationSelectListViewModel.conversationsLiveData.value
        // 未选中任何会话时，清除列表中全部会话的未读状态
        if (selected.isNullOrEmpty()) {
            for (conversation in mAdapter.data) {
                IMCenter.getInstance()
                    .clearMessagesUnreadStatus(conversation.mCore.conversationType, conversation.mCore.targetId, null)
            }
        } else {
            // The key is the targetId that onItemClick stored.
            for ((key, value) in selected) {
                IMCenter.getInstance().clearMessagesUnreadStatus(value.mCore.conversationType, key, null)
            }
        }
        activity?.finish()
    }

    /** Asks before deleting the selected conversations with their history (ClickActionHandler 0). */
    fun showDeleteAllDialog() {
        val dialog = AskDialog.newInstance(
            getString(R.string.delete_selected_chats_confirm), getString(R.string.cancel), getString(R.string.confirm)
        )
        dialog.okListener = ClickActionHandler(0, this, dialog)
        // Shown through childFragmentManager under the tag "delete_chats".
        dialog.show(childFragmentManager, "delete_chats")
    }

    /**
     * Inner so that binding can read the fragment's selection view model and the shared userInfos.
     */
    inner class ConversationAdapter : ConversationListAdapter() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = RcConversationlistItemManageBinding.inflate(inflater, null, false)
            return ViewHolder.createViewHolder(parent.context, binding.root)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // The base adapter binds the standard row fields first, and the code below overrides
            // parts of them.
            super.onBindViewHolder(holder, position)
            val conversation = getItem(position)
            holder.convertView.setBackgroundColor(holder.context.getColor(R.color.tt_transparent))
            // When mCore is null the subject becomes "", which matches neither branch, so only the
            // base binding and the transparent background apply.
            when (conversation.mCore?.conversationType ?: "") {
                Conversation.ConversationType.PRIVATE -> {
                    holder.convertView.setBackgroundColor(holder.context.getColor(R.color.tt_transparent))
                    val ivSelected = holder.getView<ImageView>(R.id.iv_select)
                    ivSelected.isSelected = conversationSelectListViewModel.contains(conversation.mCore?.targetId ?: "")
                    val roomIv = holder.getView<ImageView>(R.id.room_iv)
                    val userInfo = userInfos[conversation.mCore?.targetId]
                    // The verified badge shows only when the cached user has a non-empty title.
                    holder.setVisible(R.id.verified, userInfo?.title.isNullOrEmpty().not())
                    val avatarView = holder.getView<UniAvatarView>(R.id.rc_conversation_portrait)
                    val customView = holder.getView<UniAvatarView2>(R.id.rc_conversation_portrait_custom)
                    val userInfo2 = userInfos[conversation.mCore?.targetId]
                    // A cached user switches the row to the custom avatar; otherwise the default
                    // portrait stays.
                    if (userInfo2 != null) {
                        avatarView.visibility = View.GONE
                        customView.visibility = View.VISIBLE
                        customView.bindUser(userInfo2, true)
                    } else {
                        avatarView.visibility = View.VISIBLE
                        customView.visibility = View.GONE
                    }
                    // While the user is playing, the message preview is hidden with INVISIBLE,
                    // which keeps its space, and the game name is shown instead.
                    if (userInfo2?.online_info?.playing != null) {
                        holder.getView<View>(R.id.rc_conversation_content).visibility = View.INVISIBLE
                        holder.setVisible(R.id.playing_text_area, true)
                        holder.setText(R.id.tv_game_name, userInfo2?.online_info?.playing?.name ?: "")
                    } else {
                        holder.setVisible(R.id.rc_conversation_content, true)
                        holder.setVisible(R.id.playing_text_area, false)
                    }
                    val pi = userInfo2?.online_info?.playing
                    // The room cover appears only when the user is playing and there are no unread
                    // messages. For example, with 3 unread messages the date shows instead.
                    val showRoom = pi != null && conversation.mCore.unreadMessageCount <= 0
                    if (showRoom) {
                        roomIv.visibility = View.VISIBLE
                        // The cover key is "id-ver" when ver is above 0 (id 12, ver 3 gives
                        // "12-3"), and the id alone otherwise.
                        val resImageUrl = if ((userInfo2?.online_info?.playing?.ver ?: 0) > 0) {
                            "${userInfo2?.online_info?.playing?.id}-${userInfo2?.online_info?.playing?.ver}"
                        } else {
                            userInfo2?.online_info?.playing?.id
                        }
                        holder.getView<ImageView>(R.id.room_iv).loadCoverImage(resImageUrl, ImageView.ScaleType.FIT_XY, userInfo2?.online_info?.playing?.pic)
                        holder.getView<ImageView>(R.id.room_iv).setOnClickListener(
                            ClickListener(0, userInfo2, holder)
                        )
                        holder.setVisible(R.id.rc_conversation_date, false)
                    } else {
                        roomIv.visibility = View.GONE
                        holder.setVisible(R.id.rc_conversation_date, true)
                    }
                }
                Conversation.ConversationType.GROUP -> {
                    holder.convertView.setBackgroundColor(holder.context.getColor(R.color.tt_transparent))
                    val ivSelected = holder.getView<ImageView>(R.id.iv_select)
                    ivSelected.isSelected = conversationSelectListViewModel.contains(conversation.mCore?.targetId ?: "")
                    holder.setVisible(R.id.room_iv, false)
                    // The name comes from the Rong group cache and falls back to the targetId; the
                    // cache's extra JSON is parsed into ChatGroupInfo.
                    val groupInfo = RongUserInfoManager.getInstance().getGroupInfo(conversation.mCore.targetId)
                    val chatGroupInfo = JsonUtil.fromJson(ChatGroupInfo::class.java, groupInfo?.extra)
                    val groupName = groupInfo?.name ?: conversation.mCore.targetId
                    holder.setText(R.id.rc_conversation_title, groupName)
                    val avatarView = holder.getView<UniAvatarView>(R.id.rc_conversation_portrait)
                    val customView = holder.getView<UniAvatarView2>(R.id.rc_conversation_portrait_custom)
                    // A parsed group with a non-empty group_id gets a composite avatar, with
                    // admins listed before the other members.
                    if (chatGroupInfo != null && chatGroupInfo.group_id.isNotEmpty()) {
                        avatarView.visibility = View.GONE
                        customView.visibility = View.VISIBLE
                        val list = arrayListOf<UserInfo>()
                        list.addAll(chatGroupInfo.member_admin_user_infos)
                        list.addAll(chatGroupInfo.member_user_infos)
                        customView.setData(list)
                    } else {
                        avatarView.visibility = View.VISIBLE
                        customView.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * These static maps are shared by all instances and outlive views. playingFriends is cleared
     * in onDestroyView, observedGroupIds in onViewCreated and onResume, and userInfos on each
     * user-list emission.
     */
    companion object {
        @JvmField
        val playingFriends = HashMap<String, PlayingFriend>()
        @JvmField
        val userInfos = HashMap<String, UserInfo>()
        @JvmField
        val observedGroupIds = HashSet<String>()
    }
}
