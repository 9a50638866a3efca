/*
 * Runs the group-member requests through the real screens against `StubBackend`. `signIn`
 * registers five users, signs in as "me" on both the backend and the client, connects IM, and
 * stores group "group_1" with members me, u2 and u3. Each test opens the group chat through
 * `RouteUtils` and then often its settings page. It then drives a click or posts a
 * `ShareToUsersEvent` and checks the stored group or the shown toasts. Every activity built
 * through `start` is recorded in `screens`. After each test `stop` destroys them newest first,
 * then stops the backend and resets the IM store.
 */
package app.flow

import android.os.Bundle
import android.os.Looper
import app.event.ShareToUsersEvent
import app.store.IMModel
import com.cyrerio.uni.R
import com.cyrerio.uni.business.chat.UniConversationActivity
import com.cyrerio.uni.business.chat.group.manage.GroupChatChangeGroupNameActivity
import com.cyrerio.uni.business.chat.group.manage.GroupChatChangeNicknameActivity
import com.cyrerio.uni.business.chat.group.manage.GroupChatManageActivity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.google.gson.JsonObject
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.rong.imkit.IMCenter
import io.rong.imkit.userinfo.RongUserInfoManager
import io.rong.imkit.utils.RouteUtils
import io.rong.imlib.model.Message
import io.rong.message.TextMessage
import io.rong.imlib.ImStore
import io.rong.imlib.model.Conversation
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import pay.waitFor
import stub.backend.ChatArea
import stub.backend.LoginArea
import stub.backend.StubBackend
import pay.hasNoRunningRequest

/**
 * The group member requests (AddGroupMembersFlow, UpdateGroupNicknameFlow,
 * GetGroupUserInfoFlow, UpdateGroupNameFlow) as the group chat and its settings page run them.
 */
@RunWith(RobolectricTestRunner::class)
class GroupMemberFlowsTest {

    /**
     * The same object is put into `chat.groups`, so assertions read the state the backend holds
     * for the group through this reference.
     */
    private lateinit var group: ChatArea.Group
    private lateinit var chat: ChatArea
    /**
     * Controllers in the order their activities were started.
     */
    private val screens = mutableListOf<ActivityController<*>>()

    /** Starts [type] with [intent] as the app does, to be closed after the test. */
    private fun <T : android.app.Activity> start(type: Class<T>, intent: android.content.Intent): T =
        Robolectric.buildActivity(type, intent).also { screens.add(it) }.setup().get()

    @Before
    fun signIn() {
        // Starts the backend before any area is looked up.
        StubBackend.start()
        val login = StubBackend.area(LoginArea::class.java)
        // Each of the five users gets a JSON profile holding its uid and nickname.
        for ((uid, name) in listOf("me" to "Me", "u2" to "Bea", "u3" to "Cal", "u4" to "Dan", "u5" to "Eve")) {
            login.users[uid] = JsonObject().apply { addProperty("uid", uid); addProperty("nickname", name) }
        }
        // The backend's current user and the client's saved user share the uid "me".
        login.current = "me"
        // Saved before `connectIM`, which reads the token from `LoginModel.userInfo`.
        LoginModel.saveUserInfo(UserInfo(uid = "me", token = "t", nickname = "Me", rongcloud_token = "me"))
        IMModel.connectIM(LoginModel.userInfo.rongcloud_token)
        chat = StubBackend.area(ChatArea::class.java)
        // The group starts with three members, so one more reaches four in the member-limit test.
        group = ChatArea.Group("group_1", "me").apply {
            name = "Weekend"
            members.addAll(listOf("me", "u2", "u3"))
        }
        chat.groups[group.id] = group
    }

    @After
    fun stop() {
        // The settings pages listen on the event bus until destroyed.
        screens.reversed().forEach { it.pause().stop().destroy() }
        // Stopped only after the screens are destroyed, so no live page is left calling a stopped
        // backend.
        StubBackend.stop()
        // Clears stored messages and conversations so that none carry into the next test.
        ImStore.get().reset()
    }

    /** Whether a toast with [text] was shown, plain or drawn in the app's own toast view. */
    private fun toasted(text: String): Boolean =
        ShadowToast.showedToast(text) || ShadowToast.showedCustomToast(text, R.id.toast_tv)

    /** The group's chat as the app routes to it, then its menu's settings entry. */
    private fun openSettings(): GroupChatManageActivity {
        // Routing only records the chat's start intent; the next line pops it and builds the
        // activity.
        val app = RuntimeEnvironment.getApplication()
        RouteUtils.routeToConversationActivity(app, Conversation.ConversationType.GROUP, group.id, Bundle.EMPTY)
        val chatPage = start(UniConversationActivity::class.java, shadowOf(app).nextStartedActivity)
        // The menu needs the group info loaded before its settings entry can open the page.
        waitFor { chatPage.groupInfo != null }
        // The settings entry records its own start, popped on the next line.
        shadowOf(chatPage).clickMenuItem(R.id.menu_action_more)
        val manage = start(GroupChatManageActivity::class.java, shadowOf(app).nextStartedActivity)
        // onCreate's load and onResume's delayed one have both delivered.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        // Waits until the page has its group info and its view model has no request in flight, so
        // each test starts from settled settings.
        waitFor { manage.groupInfo != null && manage.viewModel.hasNoRunningRequest() }
        return manage
    }

    @Test
    fun theHostAddsOnlyNewMembersThroughTheSelectList() {
        val manage = openSettings()

        // What the friend select list posts when the host confirms (ClickDispatcher2, "group_chat_add");
        // a member's removal runs from the settings' remove tile in GroupChatManageTest.
        EventBus.getDefault().post(ShareToUsersEvent(arrayListOf("u2", "u4"), "GroupChatManageActivity"))
        // Polls the backend's member list first; the toast is shown after the add request returns.
        waitFor { "u4" in group.members }
        waitFor { toasted(manage.getString(R.string.invite_success)) }
        // u2 is already a member and is not added again; only u4 is appended, after the existing
        // members in their order.
        assertEquals(listOf("me", "u2", "u3", "u4"), group.members)
    }

    @Test
    fun aFullGroupRefusesNewMembersAndTheServersWordIsShown() {
        // With three members a limit of 4 leaves one free slot, fewer than the two invited.
        chat.memberLimit = 4
        openSettings()

        EventBus.getDefault().post(ShareToUsersEvent(arrayListOf("u4", "u5"), "GroupChatManageActivity"))

        // The toast carries the backend's refusal text as it was sent.
        waitFor { toasted("group is full") }
        // Neither invitee was added, not even into the one free slot.
        assertEquals(listOf("me", "u2", "u3"), group.members)
    }

    @Test
    fun aMemberSetsTheirNicknameInTheGroup() {
        val manage = openSettings()
        val app = RuntimeEnvironment.getApplication()

        // The nickname card records the edit page's start, popped on the next line.
        manage.binding.cardNickName.performClick()
        val edit = start(GroupChatChangeNicknameActivity::class.java, shadowOf(app).nextStartedActivity)
        edit.binding.nameEdit.setText("Boss")
        edit.binding.save.performClick()

        // The edit page finishes once the save request has succeeded.
        waitFor { edit.isFinishing }
        // Nicknames are kept per group, keyed by the member's uid.
        assertEquals("Boss", group.nicknames["me"])
    }

    @Test
    fun theHostRenamesTheGroupFromItsSettings() {
        val manage = openSettings()
        val app = RuntimeEnvironment.getApplication()

        manage.binding.cardGroupName.performClick()
        val edit = start(GroupChatChangeGroupNameActivity::class.java, shadowOf(app).nextStartedActivity)
        // The trailing space is typed on purpose; the stored name below has no trailing space.
        edit.binding.nameEdit.setText("Picnic ")
        edit.binding.save.performClick()

        waitFor { edit.isFinishing }
        assertEquals("Picnic", group.name)
    }

    @Test
    fun aRenameOfAGroupDismissedMeanwhileIsRefusedAndTheServersWordIsShown() {
        val manage = openSettings()
        val app = RuntimeEnvironment.getApplication()
        manage.binding.cardGroupName.performClick()
        val edit = start(GroupChatChangeGroupNameActivity::class.java, shadowOf(app).nextStartedActivity)
        // Dismissed after the edit page opened, so the settings loaded normally and only the save
        // meets the refusal.
        group.dismissed = true

        edit.binding.nameEdit.setText("Picnic")
        edit.binding.save.performClick()

        waitFor { toasted("group dismissed") }
        assertEquals("Weekend", group.name)
        // On refusal the edit page stays open so the user can see the message.
        assertEquals(false, edit.isFinishing)
    }

    @Test
    fun tappingAMembersPortraitInTheGroupChatBringsTheirGroupNickname() {
        // Set on the backend only; the client must fetch it.
        group.nicknames["u2"] = "Bee"
        // A message from u2 gives the chat one left-side row with u2's portrait.
        IMCenter.getInstance().insertIncomingMessage(Conversation.ConversationType.GROUP, group.id, "u2",
            Message.ReceivedStatus(0), TextMessage("hi"), System.currentTimeMillis(), null)
        val app = RuntimeEnvironment.getApplication()
        RouteUtils.routeToConversationActivity(app, Conversation.ConversationType.GROUP, group.id, Bundle.EMPTY)
        val chatPage = start(UniConversationActivity::class.java, shadowOf(app).nextStartedActivity)
        waitFor { chatPage.groupInfo != null }
        val list = chatPage.findViewById<RecyclerView>(R.id.rc_message_list)
        // Exact 1080×1920 specs, so the recycler lays out its rows under Robolectric.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        // Row 0 is the only message, the one from u2.
        list.getChildAt(0).findViewById<View>(R.id.rc_left_portrait).performClick()

        // Passes once the kit's group-member cache holds u2's nickname for this group.
        waitFor { RongUserInfoManager.getInstance().getGroupUserInfo(group.id, "u2")?.nickname == "Bee" }
    }

    @Test
    fun aMembersMessagesInTheGroupChatCarryTheirGroupNickname() {
        // The kit knows no member from an earlier test.
        RongUserInfoManager.getInstance().clear()
        group.nicknames["u2"] = "Bee"
        // Inserts an incoming text message from u2 into the group conversation, stamped with the
        // current time.
        val fromU2 = { text: String -> IMCenter.getInstance().insertIncomingMessage(Conversation.ConversationType.GROUP, group.id, "u2",
            Message.ReceivedStatus(0), TextMessage(text), System.currentTimeMillis(), null) }
        fromU2("hi")
        val app = RuntimeEnvironment.getApplication()
        RouteUtils.routeToConversationActivity(app, Conversation.ConversationType.GROUP, group.id, Bundle.EMPTY)
        val chatPage = start(UniConversationActivity::class.java, shadowOf(app).nextStartedActivity)

        // Drawing u2's message asked the kit for u2 in the group; the app's group-member provider fetches u2's nickname.
        waitFor { RongUserInfoManager.getInstance().getGroupUserInfo(group.id, "u2") != null }
        // Sent after the kit knows u2 in the group, so this second row is drawn with the fetched
        // nickname.
        fromU2("still there?")
        val list = chatPage.findViewById<RecyclerView>(R.id.rc_message_list)
        // Re-measures on every poll, because the second message arrives after the first layout.
        waitFor {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            list.childCount == 2
        }
        // Row 1 is the second message, "still there?".
        assertEquals("Bee", list.getChildAt(1).findViewById<android.widget.TextView>(R.id.rc_title).text.toString())
    }
}
