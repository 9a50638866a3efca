/*
 * Routes one View click to one of twelve handlers, chosen by the integer kind fixed at
 * construction. Each handler casts the untyped target and payload to the pair of types it expects,
 * so a caller must pass objects that match the kind, or a ClassCastException is thrown when the
 * view is clicked. Kinds 0 to 10 each have their own handler, and every other value, including
 * negatives, falls through to the Snackbar handler. The handlers open activities or dialogs with
 * intent extras, post EventBus events, record TrackEvent analytics or forward to callbacks, and
 * the dispatcher keeps no state beyond its three constructor values.
 */
package app.im.chat

import analytics.TrackEvent
import android.content.Context
import android.content.Intent
import android.view.View
import app.bud.menu.BudCoworkerInviteDialog
import app.bud.menu.WorldDetailDialog
import bundle.BundleUtils
import clipboard.ClipboardUtil
import app.collection.ui.CollectPlaceholder
import com.google.android.material.snackbar.Snackbar
import com.oblavex.partybasic.PartySession
import com.cyrerio.uni.R
import com.cyrerio.uni.business.MainActivity
import com.cyrerio.uni.business.chat.UniConversationActivity
import com.cyrerio.uni.business.chat.friend.select.FriendSelectListActivity
import com.cyrerio.uni.business.chat.notification.MessageCloudNew
import com.cyrerio.uni.business.feature.FeatureDetailActivity
import com.cyrerio.uni.business.home.GameDetailActivity
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.LinkTag
import com.cyrerio.uni.business.login.entity.Online
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.mention.entity.CommentBean
import com.cyrerio.uni.business.party.partyactivity.viewmodels.PartyChatModel
import com.cyrerio.uni.business.timeline.MeTimelineFragment
import com.cyrerio.uni.business.timeline.UserTimelineActivity
import app.comment3.SecondaryCommentAdapter
import org.greenrobot.eventbus.EventBus as EventCenter
import launcher.FragmentLauncher
import app.rtc.LogUtil
import mic.MicMuteEvent
import moment.adapter.UserListAdapter
import app.party3.PartyManager
import router.Router
import toast.ToastUtils
import ui.messages.CombineNotifyAdapter as MessageListAdapter
import app.world.FriendsOnlineAdapter

// 按 kind 分派点击事件，target 与 payload 为对应分支所需的对象
class ClickDispatcher(val kind: Int, val target: Any, val payload: Any) : View.OnClickListener {

    /**
     * The clicked view v is never read; the result depends only on kind, target and payload.
     */
    override fun onClick(v: View) {

        // For example, kind 3 expects a CommentBean target and a SecondaryCommentAdapter payload,
        // while kind 11 or -1 goes to the else branch.
        when (kind) {
            0 -> start_message_block0_fun_UniConversationActivity(target,payload)
            1 -> sendMessageClick4_block0_fun_MessageCloudNew(target,payload)
            2 -> itemSelectCallback_fun_LinkTag(target,payload)
            3 -> itemUserTimeline_fun_SecondaryCommentAdapter(target,payload)
            4 -> itemUserTimeline_fun_Context(target,payload)
            5 -> request_block1_fun_BudCoworkerInviteDialog(target,payload)
            6 -> busPrivate_fun_WorldDetailDialog(target,payload)
            7 -> itemUserTimeline_fun_UserListAdapter(target,payload)
            8 -> clickCallback_fun_PartyChatLayout(target,payload)
            9 -> itemUserTimeline_fun_MeTimelineFragment(target,payload)
            10 -> itemTimeline_fun_FriendsOnlineAdapter(target,payload)
            else -> backToMain_fun_Snackbar(target,payload)
        }
    }

    /**
     * Kind 0 expects a UniConversationActivity target and an Online payload.
     */
    private fun start_message_block0_fun_UniConversationActivity(target_0: Any, payload_0: Any) {
        val context = target_0 as UniConversationActivity
        val u = payload_0 as Online
        // uid_0 is null when otherUserInfo is null, and it is still put into the bundle.
        val uid_0 = context.otherUserInfo?.uid
        PlayNotifyDialog().also {
            // The arguments are attached before the dialog is handed to FragmentLauncher.
            it.arguments = BundleUtils.bundleOf("data" to u, "uid" to uid_0)
            FragmentLauncher.launch(context, it)
        }
    }

    /**
     * Default branch: expects a Context target and a Snackbar payload.
     */
    private fun backToMain_fun_Snackbar(target_0: Any, payload_0: Any) {
        val context = target_0 as Context
        val snackBar = payload_0 as Snackbar
        // The CollectPlaceholder event is posted first, then MainActivity is started, and the
        // snackbar is dismissed last.
        EventCenter.getDefault().post(CollectPlaceholder())
        context.startActivity(Intent(context, MainActivity::class.java))
        snackBar.dismiss()
    }

    /**
     * Kind 1 checks three cases in order: a non-null jump_url goes to the router; otherwise the
     * first profile opens the timeline; otherwise work_detail.type 1 or 2 opens a detail page, and
     * any other type does nothing.
     */
    private fun sendMessageClick4_block0_fun_MessageCloudNew(target_0: Any, payload_0: Any) {
        /**
         * 获取点击的路由与跳转地址数据
         */
        val messageCloud = target_0 as MessageCloudNew
        val messageListAdapter = payload_0 as MessageListAdapter
        val href_0 = messageCloud.jump_url
        // Only a null jump_url skips the router branch.
        if (href_0 != null) {
            Router.build(MessageListAdapter.SourceUrlRewriter.rewriteSourceParam(href_0)).navigation(null, null)

        } else {
            //跳转个人中心
            val user = messageCloud.profiles.getOrNull(0)
            if (user != null) {
                messageListAdapter.context.startActivity(
                    Intent(
                        messageListAdapter.context,
                        UserTimelineActivity::class.java
                    ).apply {
                        putExtra("data", user)
                    }
                )
                // Returning here keeps work_detail from being read once a profile has been opened.
                return
            }

            // Type 1 opens GameDetailActivity and type 2 opens FeatureDetailActivity; both receive
            // a BudEntity built from the id alone, with "source" and "from_page" set to
            // "activity".
            val type = messageCloud.work_detail.type
            if (type == 1) {
                messageListAdapter.context.startActivity(
                    Intent(
                        messageListAdapter.context,
                        GameDetailActivity::class.java
                    ).apply {
                        putExtra(
                            "data", BudEntity(
                                id = messageCloud.work_detail.id
                            )
                        )
                        putExtra("source", "activity")
                        putExtra("from_page", "activity")
                    }
                )
            } else if (type == 2) {
                messageListAdapter.context.startActivity(
                    Intent(
                        messageListAdapter.context,
                        FeatureDetailActivity::class.java
                    ).apply {
                        putExtra("data", BudEntity(id = messageCloud.work_detail.id))
                        putExtra("source", "activity")
                        putExtra("from_page", "activity")
                    }
                )
            }
        }
    }

    /**
     * The cast to a function type is unchecked because of erasure: it only verifies that target is
     * a one-argument function, so a function with another parameter type would fail only when
     * invoked.
     */
    @Suppress("UNCHECKED_CAST")
    private fun itemSelectCallback_fun_LinkTag(target_0: Any, payload_0: Any) {
        val callback = target_0 as (UserInfo) -> Unit
        val tag = payload_0 as LinkTag
        // The UserInfo passed to the callback carries only the uid and nickname copied from the
        // tag.
        callback.invoke(UserInfo(uid = tag.uid, nickname = tag.nickname))
    }

    /**
     * 点击评论者跳转个人中心
     */
    private fun itemUserTimeline_fun_SecondaryCommentAdapter(target_0: Any, payload_0: Any) {
        // Kind 3 starts the timeline through the adapter's context, passing the commenter's
        // profile as "data" and "feed_comment" as the source.
        val item_0 = target_0 as CommentBean
        val adapter = payload_0 as SecondaryCommentAdapter
        item_0.profile
        adapter.context.startActivity(
            Intent(
                adapter.context,
                UserTimelineActivity::class.java
            ).apply {
                putExtra("data", item_0.profile)
                putExtra("source", "feed_comment")
            }
        )
    }

    /**
     * 点击评论者跳转个人中心
     */
    private fun itemUserTimeline_fun_Context(target_0: Any, payload_0: Any) {
        // Kind 4 behaves like kind 3, but the caller supplies the Context directly instead of an
        // adapter.
        val item_0 = target_0 as CommentBean
        val context = payload_0 as Context
        item_0.profile
        context.startActivity(
            Intent(
                context,
                UserTimelineActivity::class.java
            ).apply {
                putExtra("data", item_0.profile)
                putExtra("source", "feed_comment")
            }
        )
    }

    /**
     * Kind 5 gathers the uids of existing collaborators and then of invitees, so the friend picker
     * can be told which users are already involved.
     */
    private fun request_block1_fun_BudCoworkerInviteDialog(target_0: Any, payload_0: Any) {
        // 发起添加协同者
        val outer_this = target_0 as BudCoworkerInviteDialog
        val adapter_0 = payload_0 as BudCoworkerInviteDialog.CoworkerAdapter
        val context = adapter_0.context
        val intent = Intent(context, FriendSelectListActivity::class.java)
        // Duplicates are not removed: a uid found in both collaborators and invitees appears
        // twice.
        val ids_0 = ArrayList<String?>()
        val collaborators_0 = outer_this.bud?.collaborators
        // A null bud or a null collaborators list adds nothing, so ids_0 can reach the intent
        // empty.
        if (collaborators_0 != null) {
            val listOfUid_0 = collaborators_0.map { it.uid }
            ids_0.addAll(listOfUid_0)
        }

        val bud = outer_this.bud
        val invitees = bud?.invitees
        if (invitees != null) {
            val listOfUid = invitees.map { it.uid }
            ids_0.addAll(listOfUid)
        }

        intent.putExtra("ids", ids_0)
        intent.putExtra("from", "world_co_edit")
        intent.putExtra("bud", outer_this.bud)
        // The activity is started from the dialog before the dialog dismisses itself.
        outer_this.startActivity(intent)
        outer_this.dismiss()
    }

    /**
     * Kind 6 expects a WorldDetailDialog target and a BudEntity payload.
     */
    private fun busPrivate_fun_WorldDetailDialog(target_0: Any, payload_0: Any) {
        val outer_this = target_0 as WorldDetailDialog
        val bud = payload_0 as BudEntity

        // The loading indicator is shown before setPrivate is called; nothing in this handler
        // hides it.
        outer_this.showLoading()

        outer_this.modifyViewModel.setPrivate(bud)

        TrackEvent("click").apply {
            putString("page_name", "profile")
            // category 0 gives campaign "world" with the id under "world_id"; any other category,
            // such as 2, gives "model" with the id under "model_id".
            putString("campaign",if(bud.category==0) "world" else "model")
            putString(if(bud.category==0) "world_id" else "model_id",bud.id)
            putString("page_element", "set_private")
            track()

        }
    }

    /**
     * 点击用户
     */
    private fun itemUserTimeline_fun_UserListAdapter(target_0: Any, payload_0: Any) {
        /**
         * 点击用户跳转个人中心
         */
        val adapter_0 = target_0 as UserListAdapter
        // Kind 7 runs the adapter's track callback with the user before opening that user's
        // timeline.
        val userItem_0 = payload_0 as UserInfo
        adapter_0.track.invoke(userItem_0)
        adapter_0.context.startActivity(
            Intent(adapter_0.context, UserTimelineActivity::class.java).apply {
                putExtra("data", userItem_0)
            }
        )
        // The avatar_click event is recorded only when the adapter's source is non-empty, and that
        // source is used as the page name.
        if(adapter_0.source.isNotEmpty()) {
            TrackEvent("click").apply {
                pageName = adapter_0.source
                pageElement = "avatar_click"
                putString("area", LoginModel.userInfo.region)
                putString("type", "me")
                track()
            }
        }
    }

    /**
     * Kind 8 toggles whether all remote audio is muted; partySession feeds only the analytics,
     * while the muting acts on partyChatModel.session.
     */
    private fun clickCallback_fun_PartyChatLayout(target_0: Any, payload_0: Any) {
        val partySession = target_0 as PartySession
        val partyChatModel = payload_0 as PartyChatModel
        TrackEvent("voice_room").apply {
            // The action reflects the state before the toggle: a room that is currently muted is
            // logged as "unmute_room".
            putString("action", if (partySession.rtcManager.audioMuted) "unmute_room" else "mute_room")
            putString("space_id", PartyManager.getInstance().session?.room?.id)
            track()
        }

        val voiceManager = partyChatModel.session.rtcManager
        // enableLocalAudio is the new muted state: if audioMuted was false, this is true and all
        // remote streams get muted.
        val enableLocalAudio = !voiceManager.audioMuted
        LogUtil.d("VoiceManager", "muteRemote $enableLocalAudio")
        val rtcEngine = voiceManager.rtcEngine
        // With no engine, audioMuted stays unchanged, but speakingLiveData is still set below.
        if (rtcEngine != null) {
            // A return value of 0 is treated as success, and only then is audioMuted updated.
            if (rtcEngine.muteAllRemoteAudioStreams(enableLocalAudio) == 0) {
                voiceManager.audioMuted = enableLocalAudio
                // 取消房间静音后，单独静音的麦位继续保持静音
                val currentSession = PartyManager.getInstance().session
                // Individual mic mutes are re-applied only when the room was just unmuted, because
                // unmuting all streams also unmuted them.
                if (currentSession != null && !enableLocalAudio) {
                    val micStatusList = currentSession.chatManager.micStatuses
                    micStatusList.forEach {
                        if(it.isNotEmpty() && it.isRemoteMute) {
                            LogUtil.d("VoiceManager", "muteMic $it true")
                            val engine = voiceManager.rtcEngine
                            // Each mic that the engine re-mutes successfully posts its own
                            // MicMuteEvent.
                            if (engine != null && engine.muteRemoteAudioStream(it.uid, true) == 0) {
                                it.isRemoteMute = true
                                EventCenter.getDefault().post(MicMuteEvent())
                            }
                        }
                    }
                }
            }
        }
        // Runs whatever the engine did, so it can report a state that the engine rejected.
        partyChatModel.speakingLiveData.setValue(enableLocalAudio)
    }

    /**
     * 复制用户 uid 并提示已复制
     */
    private fun itemUserTimeline_fun_MeTimelineFragment(target_0: Any, payload_0: Any) {
        // Kind 9 copies the user's uid to the clipboard and shows the copied toast using the
        // fragment's string resource.
        val userItem_1 = target_0 as UserInfo
        val fragment_0 = payload_0 as MeTimelineFragment
        ClipboardUtil.copy(userItem_1.uid)
        ToastUtils.show(fragment_0.getString(R.string.copied))
    }

    private fun itemTimeline_fun_FriendsOnlineAdapter(target_0: Any, payload_0: Any) {
        // 点击item事件
        val adapter = target_0 as FriendsOnlineAdapter
        val bean = payload_0 as UserInfo
        // Kind 10 only forwards the clicked user to the adapter's clickCallback.
        adapter.clickCallback.onItemClick(bean)
    }
}
