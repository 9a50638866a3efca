/*
 * Shows one chat conversation, private or group, by placing a ChatFragment in the container and
 * wrapping it with a toolbar title, an online-status subtitle and an optional header banner.
 * onCreate reads targetId and ConversationType from the launching intent. For a private chat it
 * seeds the title and otherUserInfo from the IM kit's cached user info and starts the user and
 * online-status loads; for a group chat it parses groupInfo from the cached group's extra JSON.
 * LiveData observers and EventBus subscribers later rewrite the same title, header, otherUserInfo
 * and groupInfo as results and events arrive. The conversation click listener is installed in
 * onCreate and onResume and cleared in onPause, while several lifecycle callbacks also report to
 * the QAPM monitor.
 */
package com.cyrerio.uni.business.chat

import analytics.TrackEvent
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBinding
import app.im.chat.ChatFragment
import app.im.chat.ChatOptionsDialog
import app.im.chat.IMRepository
import app.im.chat.MessageListCallback
import com.blankj.utilcode.util.ActivityUtils
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import com.cyrerio.uni.R
import com.cyrerio.uni.business.BasicWebActivity
import com.cyrerio.uni.business.ChatGroupDismissEvent
import com.cyrerio.uni.business.ChatGroupExitEvent
import com.cyrerio.uni.business.ChatGroupNameChangeEvent
import com.cyrerio.uni.business.chat.bean.ChatGroupInfo
import com.cyrerio.uni.business.chat.viewmodels.ChatViewModel
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityUniConversationBinding
import app.event.PairEvent
import app.event.ShareToGroupEvent
import app.event.ShareToUsersEvent
import app.event.UserInfoUpdateEvent
import io.rong.imkit.IMCenter
import io.rong.imkit.config.ConversationClickListener
import io.rong.imkit.userinfo.RongUserInfoManager
import io.rong.imkit.utils.RouteUtils
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.RemoteHistoryMsgOption
import io.rong.message.ImageMessage
import io.rong.message.SightMessage
import app.bud.util.JsonUtil
import media.LocalMediaChecker
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.network.support.onSuccess
import router.buildUri
import app.ui4.LiveDataObserver
import app.ui4.showDialogIn
import app.ui4.showToast

/**
 * The generic base takes the view binding type; inflateBinding at the bottom supplies the instance
 * the code reaches as ui.
 */
@QAPMInstrumented
@AndroidEntryPoint
class UniConversationActivity :
    Hilt_UniConversationActivity<ActivityUniConversationBinding>() {

    companion object {
        const val defaultId = 0
    }

    /**
     * Both view models are scoped to this activity, so their LiveData outlives configuration
     * changes but not the screen.
     */
    private val userViewModel: UserViewModel by viewModels()
    val chatViewModel: ChatViewModel by viewModels()

    /**
     * Created with the activity and added in onCreate; the group checks and group events call
     * hideInputPanel on this same instance.
     */
    val conversationFragment = ChatFragment()

    /**
     * Stays null in group chats, and in private chats until cached extra JSON or a
     * UserInfoUpdateEvent fills it; its followed flag is changed in place by the follow observers
     * and events.
     */
    var otherUserInfo: UserInfo? = null

    /**
     * Assigned in onCreate before any other use; through toString, an absent extra becomes the
     * text "null" rather than a null value.
     */
    lateinit var targetId: String
    /**
     * Holds a Conversation.ConversationType name such as "PRIVATE" or "GROUP", compared by string
     * everywhere below.
     */
    private lateinit var conversationType: String

    /**
     * Reset on every onResume, so onStop reports only the time of the latest visible stretch.
     */
    private var startTimeMillis = 0L

    // 群聊信息，私聊时为 null
    var groupInfo: ChatGroupInfo? = null

    /**
     * The uid is placed straight into the route's query string.
     */
    fun openUserProfile(userId: String) {
        buildUri("/user/detail?uid=$userId").start(this, null)
    }

    /**
     * IMCenter keeps one listener at a time, so this object is set and cleared with the lifecycle.
     * Each callback's boolean goes back to the IM kit; false leaves the click to the kit.
     */
    private val clickListener = object : ConversationClickListener {
        override fun onUserPortraitClick(
            context: Context,
            conversationType: Conversation.ConversationType,
            userInfo: io.rong.imlib.model.UserInfo,
            targetId: String
        ): Boolean {
            // In group chats an avatar tap also fetches that member's group profile and passes a
            // successful result to GroupUserInfoRefresher; the observer is tied to this activity's
            // lifecycle.
            if (conversationType == Conversation.ConversationType.GROUP) {
                chatViewModel.getGroupUserInfo(targetId, userInfo.userId).observe(
                    this@UniConversationActivity
                ) { res ->
                    res.onSuccess(GroupUserInfoRefresher(this@UniConversationActivity))
                }
            }
            // The profile opens for both conversation types, without waiting for the group lookup
            // above.
            openUserProfile(userInfo.userId)
            TrackEvent("click", "chat_im", "avatar_click").apply {
                putString("area", LoginModel.userInfo.region)
                putString("other_user_id", userInfo.userId)
                // This TrackEvent API takes the value first and the key second, as in the other
                // putInt and putLong calls.
                putInt(conversationType.value, "type")
                putString("group_id", groupInfo?.group_id)
            }.track()
            return false
        }

        override fun onUserPortraitLongClick(
            context: Context,
            conversationType: Conversation.ConversationType,
            userInfo: io.rong.imlib.model.UserInfo,
            targetId: String
        ): Boolean {
            return false
        }

        override fun onMessageClick(context: Context, view: View, message: Message): Boolean {
            // Video messages open the in-app player and return true; a message without a media URL
            // returns false instead.
            if (message.content is SightMessage) {
                val messageContent = message.content as SightMessage
                var url = messageContent.mediaUrl?.toString() ?: return false
                // Only for the current user's own messages is the local file preferred, and only
                // when LocalMediaChecker reports it available; otherwise the remote URL is played.
                if (message.senderUserId == LoginModel.userInfo.uid) {
                    // 自己的视频优先使用本地地址
                    val localUri = messageContent.localPath
                    if (localUri != null && LocalMediaChecker.isAvailable(context, localUri)) {
                        url = localUri.toString()
                    }
                }
                val request = buildUri("/video")
                request.putExtra("url", url)
                request.putExtra("video_type", "im_video")
                request.start(null, null)
                TrackEvent("click").also {
                    it.setPageName("chat_im")
                    it.setPageElement("video_card")
                    it.putInt(message.messageId, "message_id")
                    it.putString("other_user_id", message.senderUserId)
                    it.putString("video_type", "im_video")
                }.track()
                return true
            }
            // Image taps are only tracked; returning false below lets the kit handle the display.
            if (message.content is ImageMessage) {
                TrackEvent("click", "chat_im", "picture_card").also {
                    it.putInt(message.messageId, "message_id")
                    it.putString("other_user_id", message.senderUserId)
                    it.putString("picture_type", "im_picture")
                }.track()
            }
            return false
        }

        override fun onReadReceiptStateClick(context: Context, message: Message): Boolean {
            return false
        }

        override fun onMessageLinkClick(context: Context, link: String, message: Message): Boolean {
            val lowerCaseLink = link.lowercase()
            if (lowerCaseLink.startsWith("http") || lowerCaseLink.startsWith("https")) {
                // The web page is launched from whichever activity is currently on top, not from
                // the given context.
                BasicWebActivity.startWithUrl(ActivityUtils.getTopActivity(), link)
                return true
            }
            return false
        }

        override fun onMessageLongClick(context: Context, view: View, message: Message): Boolean {
            return false
        }
    }

    /**
     * Reads the group from the IM kit's local cache; if the group or its extra JSON is missing,
     * groupInfo, the title and the input panel stay as they are. The title takes the group name,
     * and the count shows the member list size, e.g. 5 ids give "(5)".
     */
    @SuppressLint("SetTextI18n")
    fun loadGroupInfo() {
        val rongGroupInfo = RongUserInfoManager.getInstance().getGroupInfo(targetId)
        if (rongGroupInfo != null) {
            val extraJson = rongGroupInfo.extra
            if (extraJson != null) {
                groupInfo = JsonUtil.fromJson(ChatGroupInfo::class.java, extraJson)
                ui.title.text = rongGroupInfo.name
                ui.groupCount.text = "(" + groupInfo!!.member_user_ids.size + ")"
                ui.subTitle.visibility = View.GONE

                val allUsersDeleted = groupInfo?.is_dismissed == true
                // A null member list counts as still in the group. With members ["a","b"] and a
                // current uid of "c" this is true, so the input panel is hidden.
                val isLogoutMemberInGroup  = if(groupInfo?.member_user_ids == null) false else !groupInfo!!.member_user_ids.contains(LoginModel.userInfo.uid)
                val isDeleteOrExitGroup = allUsersDeleted || isLogoutMemberInGroup
                if(isDeleteOrExitGroup) {
                    conversationFragment.hideInputPanel()
                }
            }
        }
    }

    /**
     * Tracing starts before super.onCreate so the base setup is measured; activityCreateEndIns at
     * the end closes it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        QAPMTraceEngine.startTracing(UniConversationActivity::class.java.name)
        super.onCreate(savedInstanceState)
        // Registration here pairs with the unregister in onDestroy; the @Subscribe methods below
        // only receive events in between.
        EventBus.getDefault().register(this)

        supportFragmentManager.beginTransaction()
            .replace(R.id.container, conversationFragment)
            .commit()

        ui.toolbar.attachToActivity(this, true)
        val intent = intent
        targetId = intent.getStringExtra(
            "targetId"
        ).toString()
        conversationType =
            intent.getStringExtra("ConversationType").toString()
        val toastStr = intent.getStringExtra("toastStr")
        if (toastStr != null) {
            showToast(toastStr)
        }

        // The cached IM name wins for the title, falling back to the raw targetId, while
        // getUserInfo asks for fresh data that the userInfo observer below passes to IMRepository.
        if (conversationType == Conversation.ConversationType.PRIVATE.name) {
            // 设置标题的时候优先使用融云的用户信息
            val cachedImInfo = RongUserInfoManager.getInstance().getUserInfo(targetId)
            userViewModel.getUserInfo(targetId, "")
            val title = if (cachedImInfo == null) {
                targetId
            } else {
                cachedImInfo.getName()
            }
            ui.title.text = title
            // otherUserInfo is only set when the cached entry has non-empty extra JSON; otherwise
            // the header checks below see null and show nothing.
            if (cachedImInfo != null && !TextUtils.isEmpty(cachedImInfo.extra)) {
                otherUserInfo =
                    JsonUtil.fromJson(UserInfo::class.java, cachedImInfo.extra)
            }

            userViewModel.loadOnlineStatus(targetId)
            ui.title.setOnClickListener {
                openUserProfile(targetId)
            }
            ui.subTitle.setOnClickListener {
                openUserProfile(targetId)
            }

            // The friend-request banner shows only when the other user follows the current user
            // but is not followed back.
            if (otherUserInfo?.following_me == true && otherUserInfo?.followed == false) {
                ui.headerArea.visibility = View.VISIBLE
                ui.headerContentTv.text =
                    getString(R.string.friends_sent_friend_request, otherUserInfo?.nickname ?: "")
                ui.headerButtonTv.setOnClickListener {
                    HeaderSayHelloHandler.handle(chatViewModel, targetId)
                }
            }

            ui.headerClose.setOnClickListener {
                HeaderSayHelloHandler.handleClose(ui.headerArea)
            }

            // Requests up to 10 remote history messages for this private chat in descending order,
            // handing the result to MessageListCallback.
            RongIMClient.getInstance().getRemoteHistoryMessages(
                Conversation.ConversationType.PRIVATE,
                targetId,
                RemoteHistoryMsgOption(0, 10, RemoteHistoryMsgOption.PullOrder.DESCEND, true),
                MessageListCallback()
            )
        } else if (conversationType == Conversation.ConversationType.GROUP.name) {
            // Group chats parse the cached group here; onResume also requests fresh group info
            // from the server.
            loadGroupInfo()
        }

        LiveDataObserver.observe(this, userViewModel.userInfo) { userInfo ->
            IMRepository.refreshUser(userInfo)
        }

        // A nameCountPair whose second value is 1 marks the other user as followed and hides the
        // header; any other value marks them not followed and shows it. The header only changes
        // once otherUserInfo has a uid.
        chatViewModel.let { viewModel ->
            LiveDataObserver.observe(this, viewModel.nameCountPair) {
                if (viewModel.nameCountPair.value != null) {
                    otherUserInfo?.run {
                        this.followed = viewModel.nameCountPair.value!!.second == 1
                    }
                    if (otherUserInfo?.uid != null) {
                        ui.headerArea.visibility =
                            if (viewModel.nameCountPair.value!!.second == 1) View.GONE else View.VISIBLE
                    }
                }
            }
            // Errors from chatViewModel surface only as a toast, and only when they carry a
            // message.
            LiveDataObserver.observe(this, viewModel.error) {
                it.message?.let { message -> showToast(message) }
            }
        }

        // Sent once per creation; other_user_id is null in group chats or when no cached user info
        // was parsed.
        TrackEvent("im_message").also {
            it.putString("campaign", "relationship")
            it.putString("action", "enter_im")
            it.putString("other_user_id", otherUserInfo?.uid)
        }.track()

        IMCenter.setConversationClickListener(clickListener)

        userViewModel.let {
            // Online users get a green subtitle and others grey. loadOnlineStatus is only called
            // for private chats, so group chats do not reach this observer through the shown code.
            LiveDataObserver.observe(this, userViewModel.onlineStatus) { onlineStatus ->
                ui.subTitle.text = onlineStatus.text
                if (onlineStatus.online) {
                    ui.subTitle.setTextColor(Color.parseColor("#FF1CD05A"))
                } else {
                    ui.subTitle.setTextColor(Color.parseColor("#FF898B91"))
                }

                val playingGame = onlineStatus.playing
                if (playingGame != null) {
                    // The friend-request banner takes priority, so the playing banner is skipped
                    // while that condition holds.
                    if (otherUserInfo?.following_me == true && otherUserInfo?.followed == false) {
                        // do nothing
                    } else {
                        ui.headerArea.visibility = View.VISIBLE
                        ui.headerContentTv.text =
                            getString(
                                R.string.friends_is_playing_in,
                                otherUserInfo?.nickname ?: "",
                                playingGame.name ?: ""
                            )
                        ui.headerButtonTv.text = getString(R.string.join)
                        // The join button replaces the hello action, so after this the button
                        // joins the other user's game.
                        ui.headerButtonTv.setOnClickListener {
                            HeaderSneakHelper.joinGame(this@UniConversationActivity, onlineStatus)
                        }
                    }
                }
            }
        }
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    /**
     * Handles only events addressed to this activity by receiver name and opens the newly created
     * group conversation.
     */
    @Subscribe
    fun onGroupChatCreated(event: ShareToGroupEvent) {
        if (event.receiver != "UniConversationActivity") {
            return
        }

        RouteUtils.routeToConversationActivity(
            this,
            Conversation.ConversationType.GROUP,
            event.groupId,
            Bundle.EMPTY
        )
    }

    /**
     * Also filtered by receiver name; the selected user ids go to chatViewModel.inviteUsers.
     */
    @Subscribe
    fun onGroupChatCreate(event: ShareToUsersEvent) {
        if (event.receiver != "UniConversationActivity") {
            return
        }
        chatViewModel.inviteUsers(event.receiver, event.userIds)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.conversation_detail_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Unregistering before super keeps events from reaching a destroyed activity.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * The event pair carries a uid and a flag; it applies only to the current chat partner, and a
     * second value of 1 marks them followed.
     */
    @Subscribe
    fun onFollowEvent(event: PairEvent) {
        if (otherUserInfo?.uid != event.event.first) return
        otherUserInfo?.followed = event.event.second == 1
    }

    /**
     * Dismissal of this group hides input and closes the screen; events for other groups are
     * ignored.
     */
    @Subscribe
    fun onGroupChatDismiss(event: ChatGroupDismissEvent) {
        if (event.groupInfo.group_id != targetId) return
        conversationFragment.hideInputPanel()
        finish()
    }

    /**
     * Leaving this group ends the screen in the same way as a dismissal.
     */
    @Subscribe
    fun onGroupChatExit(event: ChatGroupExitEvent) {
        if (event.groupInfo.group_id != targetId) return
        conversationFragment.hideInputPanel()
        finish()
    }

    /**
     * Updates only the header, not groupInfo, so the dismissed check in the options menu still
     * uses the earlier parse.
     */
    @Subscribe
    fun onGroupNameChanged(event: ChatGroupNameChangeEvent) {
        if (event.groupInfo.group_id != targetId) return

        val newGroupInfo = event.groupInfo
        ui.title.text = newGroupInfo.name
        ui.groupCount.text = "(${newGroupInfo.member_user_ids.size})"
        ui.subTitle.visibility = View.GONE
    }

    /**
     * Applies only to the private chat partner; a deleted value of 2 replaces the nickname with
     * the account_deleted text.
     */
    @Subscribe
    fun onUserInfo(event: UserInfoUpdateEvent) {
        val uid = event.userInfo.uid
        if (uid != null && uid == targetId) {
            otherUserInfo = event.userInfo
            ui.title.text = otherUserInfo?.nickname
            if (otherUserInfo?.deleted == 2) {
                ui.title.text = getString(R.string.account_deleted)
            }
        }
    }

    /**
     * Duration uses integer seconds since the last onResume. For example, resuming at 10000 ms and
     * stopping at 75500 ms reports 65. The type field reports GROUP only when groupInfo was
     * parsed.
     */
    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance()
            .activityStopped(UniConversationActivity::class.java.name)
        super.onStop()
        TrackEvent("click").also {
            it.setPageElement("quit_im")
            it.putString("campaign", "social")
            it.putString("area", LoginModel.userInfo.region)
            it.putString("other_user_id", otherUserInfo?.uid)
            it.putString("group_id", groupInfo?.group_id)
            it.putInt(
                if (groupInfo == null) Conversation.ConversationType.PRIVATE.value else Conversation.ConversationType.GROUP.value,
                "type"
            )
            it.putLong(
                (System.currentTimeMillis() - startTimeMillis) / 1000L,
                "participate_interval"
            )
        }.track()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, UniConversationActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The more button opens the options dialog for private chats, where "followed" may be null
     * when no user info is known. For groups it opens the manage page unless the group is known to
     * be dismissed. Every item still goes through super, and the QAPM exit call runs afterwards.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        QAPMActionInstrumentation.onOptionsItemSelectedEnter(item, this)
        if (item.itemId == R.id.menu_action_more) {
            if (conversationType == Conversation.ConversationType.PRIVATE.name) {
                val dialog = ChatOptionsDialog().apply {
                    arguments = bundleOf(
                        "targetUserId" to targetId,
                        "pageName" to "chat_im",
                        "reportVisible" to true,
                        "blockVisible" to true,
                        "followerVisible" to true,
                        "followed" to otherUserInfo?.followed
                    )
                }
                dialog.showDialogIn(this)
            } else if (conversationType == Conversation.ConversationType.GROUP.name) {
                if (groupInfo?.is_dismissed != true) {
                    buildUri("/group/chat/manage?groupId=" + targetId).start(this, null)
                }
            }
        }
        val handled = super.onOptionsItemSelected(item)
        QAPMActionInstrumentation.onOptionsItemSelectedExit()
        return handled
    }

    override fun onPause() {
        // Clearing the global listener while paused keeps this activity's handlers off other
        // screens; onResume installs it again.
        IMCenter.setConversationClickListener(null)
        super.onPause()
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(UniConversationActivity::class.java.name)
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(UniConversationActivity::class.java.name)
        super.onResume()
        // Restarts the stay timer read by onStop.
        startTimeMillis = System.currentTimeMillis()
        IMCenter.setConversationClickListener(clickListener)
        if (conversationType == Conversation.ConversationType.GROUP.name) {
            // Group info is requested again on every resume, and a successful result goes to
            // GroupInfoRefresher.
            chatViewModel.getGroupInfo(targetId)
                .observe(this) { res -> res.onSuccess(GroupInfoRefresher(this)) }
        }
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance()
            .activityStarted(UniConversationActivity::class.java.name)
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    /**
     * Supplies the binding the base class exposes as ui; it must inflate the layout that contains
     * container, toolbar and the header views.
     */
    override fun inflateBinding(layoutInflater: LayoutInflater): ViewBinding {
        return ActivityUniConversationBinding.inflate(layoutInflater)
    }
}
