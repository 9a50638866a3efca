/*
 * Tests the chat list's long-press sheet and the manage list it leads to. Every screen opened
 * through open() is recorded and torn down in reverse after the test, before the stub stops and
 * ImStore resets. longPressed opens the chat list, inserts a private message from u2 ("hi") and u3
 * ("yo"), long-presses a row by its text and returns the sheet. chats() reads the surviving
 * conversations from ImStore, so asserts check the store as well as the rows. One test instead
 * follows a playing friend's cover into UniPlayActivity.
 */
package com.cyrerio.uni.business.chat.manage

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialog.AskDialog
import app.im.chat.ManageChatDialog
import com.cyrerio.uni.R
import com.cyrerio.uni.business.chat.ChatListActivity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.google.gson.JsonObject
import com.cyrerio.UnityLauncher
import com.cyrerio.unity.UniPlayActivity
import com.cyrerio.unity.UniResource
import pay.waitFor
import stub.backend.ChatArea
import io.rong.imkit.IMCenter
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
import stub.backend.LoginArea
import stub.backend.StubBackend

/** A chat row's long-press sheet: Delete removes that chat; Select opens the manage list, which deletes the picked chats or reads them all. */
@RunWith(RobolectricTestRunner::class)
class ChatListManageTest {
    /**
     * Controllers in opening order; the last is the newest screen, which the recreate test relies
     * on.
     */
    private val screens = mutableListOf<ActivityController<*>>()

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
        // Reversed so screens opened on top, such as the manage list, are destroyed before the
        // chat list below them.
        screens.reversed().forEach { it.pause().stop().destroy() }
        StubBackend.stop()
        ImStore.get().reset()
    }

    /**
     * The controller is recorded before setup(), then the main looper is drained so work posted
     * during creation has run before the caller reads views.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).also { screens.add(it) }.setup().get().also { shadowOf(Looper.getMainLooper()).idle() }

    private fun rows(screen: Activity): List<View> {
        // Both the chat list and the manage list must hold a list with this id for rows() to work
        // on either.
        val list = screen.findViewById<RecyclerView>(R.id.rc_conversation_list)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // Only laid-out children are returned; rows beyond 1920 px would be missed.
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Matches content text exactly; "hi" picks only u2's row, and single() fails on no match or
     * several.
     */
    private fun row(screen: Activity, text: String) = rows(screen).single { it.findViewById<TextView>(R.id.rc_conversation_content)?.text?.toString() == text }

    /** The chat list with a chat from u2 and one from u3, a row of it long-pressed. */
    private fun longPressed(text: String): Pair<ChatListActivity, ManageChatDialog> {
        val app = RuntimeEnvironment.getApplication()
        val list = open(ChatListActivity::class.java, Intent(app, ChatListActivity::class.java))
        // Sender id equals target id, so u2's chat shows "hi" and u3's shows "yo", both arriving
        // unread.
        for ((uid, text2) in listOf("u2" to "hi", "u3" to "yo")) {
            IMCenter.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, uid, uid,
                Message.ReceivedStatus(0), TextMessage(text2), System.currentTimeMillis(), null)
        }
        shadowOf(Looper.getMainLooper()).idle()
        // performLongClick returns true only when a listener handled it, so this asserts the row
        // has one.
        assertTrue(row(list, text).performLongClick())
        shadowOf(Looper.getMainLooper()).idle()
        // The sheet is searched after idling, once its show transaction has committed.
        return list to list.supportFragmentManager.fragments.filterIsInstance<ManageChatDialog>().single()
    }

    /**
     * Sorted target ids, so asserts don't depend on conversation order.
     */
    private fun chats() = ImStore.get().getConversations().map { it.targetId }.sorted()

    @Test
    fun aPlayingFriendsCoverInTheManageListEntersTheirWorldOfItsCategory() {
        // Bea is in world w7, of category 3 (what the backend answers the list's LoadUsers).
        StubBackend.area(ChatArea::class.java).setPlaying("u2", mapOf("id" to "w7", "name" to "Sky Race", "uid" to "u9", "category" to 3))
        // A global flag, set to 2 here; the finally block restores it and
        // UnityLauncher.sceneLaunched so later tests start as before.
        UniResource.loadState = 2
        try {
            val app = RuntimeEnvironment.getApplication()
            open(ChatListActivity::class.java, Intent(app, ChatListActivity::class.java))
            IMCenter.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, "u2", "u2",
                Message.ReceivedStatus(0), TextMessage("join me"), System.currentTimeMillis(), null)
            // The u2 chat is left with no unread count before the manage list opens.
            IMCenter.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, "u2", null)
            shadowOf(Looper.getMainLooper()).idle()
            val manage = open(ChatListManageActivity::class.java, Intent(app, ChatListManageActivity::class.java))
            // Each read of nextStartedActivity removes one recorded start; draining them all
            // leaves only starts the cover click causes.
            while (shadowOf(app).nextStartedActivity != null) Unit

            // The row shows the world she is in, and its cover enters it.
            fun cover() = rows(manage).mapNotNull { it.findViewById<View>(R.id.room_iv) }.firstOrNull { it.visibility == View.VISIBLE }
            waitFor { cover() != null }
            cover()!!.performClick()
            var scene: Intent? = null
            // The elvis keeps a start once taken, since reading nextStartedActivity again would
            // drop it.
            waitFor { scene = scene ?: shadowOf(app).nextStartedActivity; scene != null }
            assertEquals(UniPlayActivity::class.java.name, scene!!.component!!.className)
            // -1 is the default, so a missing sub_type shows as -1 and fails the match against 3.
            assertEquals("w7" to 3, scene!!.getStringExtra("id") to scene!!.getIntExtra("sub_type", -1))
        } finally {
            UniResource.loadState = 0
            UnityLauncher.sceneLaunched = false
        }
    }

    @Test
    fun deleteInTheLongPressSheetRemovesThatChat() {
        val (list, sheet) = longPressed("hi")
        // The test uses firstButton as the sheet's delete.
        sheet.binding.firstButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Only u3's chat is left, both in ImStore and as the single row with "yo".
        assertEquals(listOf("u3"), chats())
        assertEquals(listOf("yo"), rows(list).map { it.findViewById<TextView>(R.id.rc_conversation_content).text.toString() })
    }

    @Test
    fun chatsPickedInTheManageListAreDeleted() {
        val (_, sheet) = longPressed("hi")
        val app = RuntimeEnvironment.getApplication()
        while (shadowOf(app).nextStartedActivity != null) Unit
        sheet.binding.thirdButton.performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ChatListManageActivity::class.java.name, intent.component!!.className)

        val manage = open(ChatListManageActivity::class.java, intent)
        row(manage, "yo").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Picking "yo" enables the delete container.
        assertTrue(manage.binding.contentContainer.isEnabled)
        manage.binding.contentContainer.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The AskDialog is a child fragment of listFragment, not of the activity's fragment
        // manager.
        val ask = manage.listFragment.childFragmentManager.fragments.filterIsInstance<AskDialog>().single()
        ask.dialogAskBinding.thirdText.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // "yo" (u3) was deleted, so only u2's chat remains.
        assertEquals(listOf("u2"), chats())
        assertTrue(manage.isFinishing)
    }

    @Test
    fun readAllInTheManageListClearsEveryChatsUnreadCount() {
        val (list, sheet) = longPressed("hi")
        val app = RuntimeEnvironment.getApplication()
        while (shadowOf(app).nextStartedActivity != null) Unit
        sheet.binding.thirdButton.performClick()
        val manage = open(ChatListManageActivity::class.java, shadowOf(app).nextStartedActivity)
        // Nothing picked: the header offers to read the whole list, once it has seen the unread chats.
        assertEquals(app.getString(R.string.read_all), manage.binding.subtitleView.text.toString())
        // Advances the clock half a second so delayed posts in that window run before the header
        // is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
        manage.binding.headerContainer.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Both inserted messages arrived unread, so a total of 0 shows each chat was cleared.
        assertEquals(0, ImStore.get().totalUnreadCount)
        // The check runs on the original chat list, so the change must reach that screen too.
        assertTrue(rows(list).all { it.findViewById<View>(R.id.rc_conversation_unread).visibility != View.VISIBLE })
        assertTrue(manage.isFinishing)
    }

    @Test
    fun aSheetOpenWhenTheChatListIsRecreatedComesBack() {
        longPressed("hi")
        // longPressed opens only the chat list, so the last controller is that screen.
        val controller = screens.last()
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val list = controller.get() as ChatListActivity
        // single() fails on zero or duplicate sheets after recreation; isAdded shows the restored
        // one is attached.
        assertTrue(list.supportFragmentManager.fragments.filterIsInstance<ManageChatDialog>().single().isAdded)
    }
}
