/*
 * Checks the chat tab's friend strip and conversation rows against `StubBackend` and the local IM
 * store. `signIn` registers me, Bea (u2) and Cal (u3) and signs in as "me" on the backend and the
 * client. Each test sets follows, groups or profiles, opens `MainActivity` on the tab at index 3
 * and reads the friend adapter, the conversation recycler or the started activities. Some tests
 * pause the main screen while a conversation activity runs. They then restart it to check that the
 * strip or the unread badge refreshes on return. After each test the shared `main` controller is
 * closed, the backend stopped and the IM store reset.
 */
package app.im.chat

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyrerio.uni.R
import app.bud.util.KvUtil
import com.cyrerio.uni.business.MainActivity
import com.cyrerio.uni.business.SplashActivity
import com.cyrerio.uni.business.chat.AddItem
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.timeline.FriendListActivity
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import io.rong.imkit.IMCenter
import io.rong.imkit.utils.RouteUtils
import com.cyrerio.uni.business.chat.UniConversationActivity
import io.rong.imkit.userinfo.RongUserInfoManager
import io.rong.imlib.ImStore
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.TextMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import pay.waitFor
import stub.backend.ChatArea
import stub.backend.LoginArea
import stub.backend.StubBackend

/** The chat tab's friend strip: the user's friends after its "All friends" head, or the add tile when there are none. */
@RunWith(RobolectricTestRunner::class)
class ChatListFragmentTest {
    /**
     * Set by `chatTab` or by the fresh-install test, and closed in `stop`.
     */
    private var main: ActivityController<MainActivity>? = null

    @Before
    fun signIn() {
        StubBackend.start()
        val login = StubBackend.area(LoginArea::class.java)
        for ((uid, name) in listOf("me" to "Me", "u2" to "Bea", "u3" to "Cal")) {
            login.users[uid] = JsonObject().apply { addProperty("uid", uid); addProperty("nickname", name) }
        }
        login.current = "me"
        LoginModel.saveUserInfo(UserInfo(uid = "me", token = "t", nickname = "Me", rongcloud_token = "me"))
    }

    @After
    fun stop() {
        // Uses `?.` because a test may fail before the main screen is built.
        main?.pause()?.stop()?.destroy()
        StubBackend.stop()
        // Clears messages so a row from one test does not appear in the next.
        ImStore.get().reset()
    }

    private fun chatTab(): ChatListFragment {
        // Keeps the controller in `main`, so that tests can pause and restart it and `stop` can
        // close it.
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { main = it }.setup().get()
        // Lets start-up tasks run before the tab is chosen.
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<TabLayout>(R.id.main_tabs).getTabAt(3)!!.select()
        // Lets the tab switch add the fragment; `single()` then fails unless exactly one
        // `ChatListFragment` exists.
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.fragments.filterIsInstance<ChatListFragment>().single()
    }

    @Test
    fun allFriendsOpensTheFriendsListOfTheStripsFriends() {
        val chat = StubBackend.area(ChatArea::class.java)
        // me and u2 follow each other, so u2 is a friend; me follows u3 one way only, so u3 is
        // not, and the strip holds just Bea.
        chat.follow("me", "u2"); chat.follow("u2", "me")
        chat.follow("me", "u3")
        val tab = chatTab()
        waitFor { tab.friendsAdapter.data.isNotEmpty() }
        // The cast fails the test if the strip holds anything other than users, such as the add
        // tile.
        assertEquals(listOf("Bea"), tab.friendsAdapter.data.map { (it as UserInfo).nickname })

        val app = RuntimeEnvironment.getApplication()
        // Pops the starts recorded while opening, so the next pop is the head's.
        while (shadowOf(app).nextStartedActivity != null) Unit
        // The head is the strip's first view, inside the adapter's header layout.
        val head = tab.friendsAdapter.headerLayout!!.getChildAt(0)
        assertEquals(app.getString(R.string.all_friends), head.findViewById<TextView>(R.id.tv_name).text.toString())
        // The click records the start at once, so it is popped without waiting.
        head.performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(FriendListActivity::class.java.name, intent.component!!.className)
        assertEquals("friends", intent.getStringExtra("type"))
        assertEquals("chat", intent.getStringExtra("source"))
    }

    @Test
    fun withNoFriendsTheStripShowsTheAddTile() {
        // u2 is only followed, not a friend
        StubBackend.area(ChatArea::class.java).follow("me", "u2")
        val tab = chatTab()
        // Waits for the first load to fill the adapter, then idles so no late update replaces it
        // before the check.
        waitFor { tab.friendsAdapter.data.isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(AddItem::class.java), tab.friendsAdapter.data.map { it.javaClass })
    }

    @Test
    fun aFriendRequestAnsweredInTheChatPutsTheFriendInTheStripOnReturn() {
        RongUserInfoManager.getInstance().clear()
        // u2 follows me one way only, so at first the strip shows just the add tile.
        StubBackend.area(ChatArea::class.java).follow("u2", "me")
        val tab = chatTab()
        waitFor { tab.friendsAdapter.data.isNotEmpty() }
        assertEquals(listOf(AddItem::class.java), tab.friendsAdapter.data.map { it.javaClass })
        // Bea's chat (her profile known to the kit, as a row fetches it): its header says hello back.
        waitFor { RongUserInfoManager.getInstance().getUserInfo("u2")?.extra != null }
        // The main screen is paused and stopped as when the chat opens over it; `restart` below
        // brings it back.
        main!!.pause().stop()
        val app = RuntimeEnvironment.getApplication()
        RouteUtils.routeToConversationActivity(app, Conversation.ConversationType.PRIVATE, "u2", Bundle.EMPTY)
        val chat = Robolectric.buildActivity(UniConversationActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        // The chat header's button answers u2's request; the wait then sees me following u2, which
        // makes them friends.
        chat.get().findViewById<View>(R.id.header_button_tv).performClick()
        waitFor { "u2" in StubBackend.area(ChatArea::class.java).follows["me"].orEmpty() }
        chat.pause().stop().destroy()
        // The strip should reload on return and now list Bea.
        main!!.restart().resume()
        waitFor { tab.friendsAdapter.data.map { (it as? UserInfo)?.nickname } == listOf("Bea") }
    }

    @Test
    fun aChatRowShowsWhatTheFriendPlaysWithoutTheChatOpened() {
        // Nobody has opened the chat with u2 in this run: neither the kit nor the rows know u2.
        RongUserInfoManager.getInstance().clear(); ConversationListFragment.userInfoByUid.clear()
        // u2's profile now reports being online and playing world "w1", named "Castle".
        StubBackend.area(LoginArea::class.java).users["u2"]!!.add("online_info", JsonObject().apply {
            addProperty("online", true); add("playing", JsonObject().apply { addProperty("id", "w1"); addProperty("name", "Castle") })
        })
        val tab = chatTab()
        // The incoming message from u2 creates the tab's only conversation row.
        IMCenter.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, "u2", "u2",
            Message.ReceivedStatus(0), TextMessage("hi"), System.currentTimeMillis(), null)
        shadowOf(Looper.getMainLooper()).idle()

        // The row asks the kit for u2; the app's user provider fetches u2 and the row is drawn again.
        val rows = tab.requireView().findViewById<RecyclerView>(R.id.rc_conversation_list)
        // Re-measures on each poll, since the row is drawn again once u2's profile arrives.
        waitFor {
            rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
            rows.getChildAt(0)?.findViewById<TextView>(R.id.tv_game_name)?.text?.toString() == "Castle"
        }
        // The playing area is shown alongside the game's name.
        assertTrue(rows.getChildAt(0).findViewById<View>(R.id.playing_text_area).visibility == View.VISIBLE)
    }

    @Test
    fun aGroupRowShowsTheGroupsNameWithoutTheChatOpened() {
        // Nobody has opened the group's chat in this run: the kit does not know the group.
        RongUserInfoManager.getInstance().clear()
        // The group's second constructor argument is u2, with me among its members, so the row
        // appears in my list.
        StubBackend.area(ChatArea::class.java).groups["group_1"] = ChatArea.Group("group_1", "u2").apply {
            name = "Weekend"; members.addAll(listOf("u2", "me"))
        }
        val tab = chatTab()
        IMCenter.getInstance().insertIncomingMessage(Conversation.ConversationType.GROUP, "group_1", "u2",
            Message.ReceivedStatus(0), TextMessage("hi"), System.currentTimeMillis(), null)
        shadowOf(Looper.getMainLooper()).idle()

        // The row asks the kit for the group; the app's group provider fetches it and the row is drawn again.
        val rows = tab.requireView().findViewById<RecyclerView>(R.id.rc_conversation_list)
        // Re-laid out each poll until the row's title shows the fetched group name.
        waitFor {
            rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
            rows.getChildAt(0)?.findViewById<TextView>(R.id.rc_conversation_title)?.text?.toString() == "Weekend"
        }
    }

    @Test
    fun onAFreshInstallAReplyFromTheChatsTabIsSentAndTheUnreadCountClears() {
        // No IM connection was ever made, so the app's start leaves the IM unconnected.
        KvUtil.putBoolean2("has_connect_rong", false)
        // Started as the launcher starts the app; the splash then records the start of the main
        // screen.
        val splash = Robolectric.buildActivity(SplashActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        // The main screen is built from the splash's intent, as the app would open it.
        val activity = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity)
            .also { main = it }.setup().get()
        IMCenter.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, "u2", "u2",
            Message.ReceivedStatus(0), TextMessage("hi"), System.currentTimeMillis(), null)
        activity.findViewById<TabLayout>(R.id.main_tabs).getTabAt(3)!!.select()
        val rows = activity.findViewById<RecyclerView>(R.id.rc_conversation_list)
        val row = { rows.measure(0, 0); rows.layout(0, 0, 1080, 1920); rows.getChildAt(0) }
        // One incoming message gives an unread count of "1".
        waitFor { row()?.findViewById<TextView>(R.id.rc_conversation_unread_count)?.text?.toString() == "1" }

        // Clicking the row records the conversation's start, popped below.
        row().performClick()
        main!!.pause().stop()
        val chat = Robolectric.buildActivity(UniConversationActivity::class.java,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup()
        // Types into the input; the send button reads the text from this field.
        chat.get().findViewById<TextView>(R.id.edit_btn).text = "hi Bea"
        chat.get().findViewById<View>(R.id.input_panel_send_btn).performClick()
        // Runs the send's queued work before the IM store is read.
        shadowOf(Looper.getMainLooper()).idle()
        // The reply is in the conversation that Bea shares, sent by this user.
        val reply = ImStore.get().getMessages(Conversation.ConversationType.PRIVATE, "u2").last()
        assertEquals(listOf("hi Bea", "me", Message.SentStatus.SENT),
            listOf((reply.content as TextMessage).content, reply.senderUserId, reply.sentStatus))
        chat.pause().stop().destroy()
        main!!.restart().resume()
        // Reading the chat should clear the unread badge once the main screen returns.
        waitFor { row().findViewById<View>(R.id.rc_conversation_unread).visibility != View.VISIBLE }
    }
}
