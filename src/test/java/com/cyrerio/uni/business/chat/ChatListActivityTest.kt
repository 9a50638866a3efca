/*
 * Tests the conversation list as a tapped chat push opens it. Each test seeds a stub backend with
 * users and a saved login, calls the push receiver's click handler with an empty push message, and
 * builds ChatListActivity from the intent it started. The tests check that the list connects the
 * signed-in user to the IM store and shows an incoming message with its unread count. They also
 * check that leaving the list hands off to the main screen, that a guest login stays signed in,
 * and that recreation leaves exactly one conversation list. After each test the backend stops and
 * the shared IM store is reset.
 */
package com.cyrerio.uni.business.chat

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyrerio.uni.CustomPushMessageReceiver
import com.cyrerio.uni.R
import com.cyrerio.uni.business.MainActivity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.google.gson.JsonObject
import io.rong.imkit.IMCenter
import io.rong.imlib.ImStore
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.TextMessage
import io.rong.push.PushType
import io.rong.push.notification.PushNotificationMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.backend.LoginArea
import stub.backend.StubBackend

/** A tapped chat push opens the conversation list, which shows the new message and its unread count. */
@RunWith(RobolectricTestRunner::class)
class ChatListActivityTest {

    /**
     * Seeds two user profiles as JSON, marks "me" as the backend's current user, and saves a
     * matching local login with an IM token before any activity is built.
     */
    @Before
    fun signIn() {
        StubBackend.start()
        val login = StubBackend.area(LoginArea::class.java)
        for ((uid, name) in listOf("me" to "Me", "u2" to "Bea")) {
            login.users[uid] = JsonObject().apply { addProperty("uid", uid); addProperty("nickname", name) }
        }
        login.current = "me"
        LoginModel.saveUserInfo(UserInfo(uid = "me", token = "t", nickname = "Me", rongcloud_token = "me"))
    }

    @After
    fun stop() {
        StubBackend.stop()
        // ImStore.get() returns the same store across tests, so without a reset its user and
        // messages would leak into the next test.
        ImStore.get().reset()
    }

    /**
     * measure(0, 0) passes specs whose mode is UNSPECIFIED for both axes, and the layout then
     * creates the rows. mapNotNull skips rows that lack a view with the given id.
     */
    private fun rowTexts(list: RecyclerView, id: Int): List<String> {
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(id)?.text?.toString() }
    }

    @Test
    fun aTappedPushOpensTheListWithTheUnreadMessage() {
        val app = RuntimeEnvironment.getApplication()
        // An empty PushNotificationMessage is enough for the receiver to start the chat list, as
        // the assertion that follows requires.
        CustomPushMessageReceiver().onNotificationMessageClicked(app, PushType.GOOGLE_FCM, PushNotificationMessage())
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ChatListActivity::class.java.name, intent.component!!.className)

        val controller = Robolectric.buildActivity(ChatListActivity::class.java, intent).setup()
        // Drains the main looper so work posted during setup runs before the IM store's current
        // user is checked.
        shadowOf(Looper.getMainLooper()).idle()
        // the list connects the signed-in user to the IM
        assertEquals("me", ImStore.get().currentUserId)
        // Puts a text from u2 into the private conversation as an incoming message with no
        // received flags set, which gives the unread count of "1" asserted below.
        IMCenter.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, "u2", "u2",
            Message.ReceivedStatus(0), TextMessage("are you there"), System.currentTimeMillis(), null)
        shadowOf(Looper.getMainLooper()).idle()

        val rows = controller.get().findViewById<RecyclerView>(R.id.rc_conversation_list)
        assertEquals(listOf("are you there"), rowTexts(rows, R.id.rc_conversation_content))
        assertEquals(listOf("1"), rowTexts(rows, R.id.rc_conversation_unread_count))

        // opened from the push, leaving the list goes on to the main screen
        controller.pause().stop().destroy()
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun aUserSignedInByTheBackendStaysSignedInWhenTheListConnects() {
        // Replaces the login saved in signIn with one the backend issued. The returned user's uid
        // is what the IM must be connected as.
        val user = com.cyrerio.uni.business.login.LoginTestSupport.signInAsGuest()
        val app = RuntimeEnvironment.getApplication()
        CustomPushMessageReceiver().onNotificationMessageClicked(app, PushType.GOOGLE_FCM, PushNotificationMessage())
        Robolectric.buildActivity(ChatListActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        shadowOf(Looper.getMainLooper()).idle()

        // the login's IM token connects the user; a refused token signed them out to the splash
        assertEquals(user.uid, ImStore.get().currentUserId)
        assertEquals(true, LoginModel.isLoggedIn())
        // Null means no activity was started, so the user was not sent away from the list.
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    /**
     * Counts the views with the conversation-list id in the whole tree by recursing into each
     * ViewGroup's children. A second list added on recreation would make the count 2.
     */
    private fun conversationLists(view: View): Int =
        (if (view.id == R.id.rc_conversation_list) 1 else 0) +
            ((view as? ViewGroup)?.let { g -> (0 until g.childCount).sumOf { conversationLists(g.getChildAt(it)) } } ?: 0)

    @Test
    fun aRecreatedChatListShowsOneConversationList() {
        val app = RuntimeEnvironment.getApplication()
        CustomPushMessageReceiver().onNotificationMessageClicked(app, PushType.GOOGLE_FCM, PushNotificationMessage())
        val controller = Robolectric.buildActivity(ChatListActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        shadowOf(Looper.getMainLooper()).idle()

        // as a rotation does: the list and its conversations come back from the saved state
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, conversationLists(controller.get().window.decorView))
    }
}
