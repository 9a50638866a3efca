package com.cyrerio.uni.business.chat.message

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.im.chat.ChatListFragment
import app.store.IMModel
import com.cyrerio.uni.R
import com.cyrerio.uni.business.MainActivity
import com.cyrerio.uni.business.chat.UniConversationActivity
import com.cyrerio.uni.business.chat.friend.select.FriendSelectListActivity
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import io.rong.imlib.ImStore
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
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
import pay.latestToastText
import pay.waitFor
import stub.backend.ChatArea
import stub.backend.CollaborationArea
import stub.backend.HomeArea
import stub.backend.LoginArea
import stub.backend.StubBackend

/**
 * Co-editing invites: a friend picked in the world's "edit with friend" list is invited on the backend, the invite
 * reaches the friend's chat as a card, and the card's accept makes the friend a collaborator; a withdrawn invite's card
 * turns cancelled.
 */
@RunWith(RobolectricTestRunner::class)
class CoWorkerInviteTest {

    @Before
    fun signIn() {
        StubBackend.start()
        val login = StubBackend.area(LoginArea::class.java)
        for ((uid, name) in listOf("u1" to "Ann", "u2" to "Bea")) {
            login.users[uid] = JsonObject().apply { addProperty("uid", uid); addProperty("nickname", name) }
        }
        val chat = StubBackend.area(ChatArea::class.java)
        chat.follow("u1", "u2")
        chat.follow("u2", "u1")
        signInAs("u1", "Ann")
    }

    @After
    fun stop() {
        StubBackend.stop()
        // The IM store outlives the test; the next test's UniApp registers the message types again.
        ImStore.get().reset()
    }

    private fun signInAs(uid: String, name: String) {
        StubBackend.area(LoginArea::class.java).current = uid
        LoginModel.saveUserInfo(UserInfo(uid = uid, token = "t", nickname = name, rongcloud_token = uid))
        IMModel.connectIM(uid)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun laidOut(list: RecyclerView): RecyclerView {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list
    }

    private fun recyclerOf(view: View, adapter: RecyclerView.Adapter<*>): RecyclerView? {
        if (view is RecyclerView && view.adapter === adapter) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) recyclerOf(view.getChildAt(i), adapter)?.let { return it }
        return null
    }

    @Test
    fun anInvitePickedInTheCoEditListIsAcceptedFromTheFriendsChatCardAndWithdrawnOnesTurnCancelled() {
        val app = RuntimeEnvironment.getApplication()
        StubBackend.area(HomeArea::class.java).addWorld("w1", "Castle", uid = "u1")
        // As the world menu's "edit with friend" (CoEditInviteAction) starts the list for a world with no co-editors.
        val intent = Intent(app, FriendSelectListActivity::class.java).putExtra("ids", arrayListOf<String?>())
            .putExtra("from", "world_co_edit").putExtra("bud", BudEntity(id = "w1", name = "Castle"))
        val select = Robolectric.buildActivity(FriendSelectListActivity::class.java, intent).setup().get()
        waitFor { select.adapter.data.count { it.userInfo != null } == 1 }
        val rows = laidOut(recyclerOf(select.window.decorView, select.adapter)!!)
        (0 until rows.childCount).map { rows.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.user_name)?.text?.toString() == "Bea" }.performClick()
        select.findViewById<View>(R.id.btn_confirm).performClick()

        val collab = StubBackend.area(CollaborationArea::class.java)
        waitFor { select.isFinishing }
        assertEquals(setOf("u2"), collab.invitations["w1"])

        // Ann also invited Bea to w2 and w3, then withdrew both (as BudCoworkerInviteTest's sheet does).
        collab.invited("w2", "u1", listOf("u2"))
        collab.invited("w3", "u1", listOf("u2"))
        synchronized(collab) { listOf("w2", "w3").forEach { collab.invitations[it]!!.clear() } }

        // On Bea's phone, from the app's start: the IM service delivers the backend's cards from Ann, and the chat
        // tab's row opens her chat.
        signInAs("u2", "Bea")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        for (card in collab.cards) {
            assertEquals("u2", card.to)
            RongIMClient.getInstance().deliver(Message.obtain("u1", Conversation.ConversationType.PRIVATE,
                UniCoWorkerInviteMessage().apply { data = card.data }).apply { senderUserId = "u1" })
        }
        main.findViewById<TabLayout>(R.id.main_tabs).getTabAt(3)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        val tab = main.supportFragmentManager.fragments.filterIsInstance<ChatListFragment>().single()
        while (shadowOf(app).nextStartedActivity != null) Unit
        laidOut(tab.requireView().findViewById(R.id.rc_conversation_list)).getChildAt(0).performClick()
        val chat = Robolectric.buildActivity(UniConversationActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = chat.findViewById<RecyclerView>(R.id.rc_message_list)
        fun card(id: String) = (0 until laidOut(list).childCount).map { list.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.game_invite_id)?.text?.toString() == "ID: $id" }
        assertEquals("Ann invite you to cocreate together", card("w1").findViewById<TextView>(R.id.game_invite_content).text.toString())

        // A withdrawn invitation, accepted (w2) or rejected (w3): the backend answers 1408 and the card turns cancelled.
        card("w2").findViewById<View>(R.id.first_btn).performClick()
        card("w3").findViewById<View>(R.id.second_btn).performClick()
        for (id in listOf("w2", "w3")) {
            waitFor { !card(id).findViewById<View>(R.id.first_btn).isEnabled }
            assertEquals(app.getString(R.string.cancel), card(id).findViewById<TextView>(R.id.first_btn).text.toString())
            assertEquals(View.GONE, card(id).findViewById<View>(R.id.second_btn).visibility)
        }
        assertEquals("invitation cancelled", latestToastText())
        assertEquals(null, collab.collaborators["w2"])

        // The open invitation's card still offers both buttons (it may be drawn in a view that showed a cancelled card).
        assertTrue(card("w1").findViewById<View>(R.id.first_btn).isEnabled)
        assertEquals(app.getString(R.string.accept), card("w1").findViewById<TextView>(R.id.first_btn).text.toString())
        assertEquals(View.VISIBLE, card("w1").findViewById<View>(R.id.second_btn).visibility)
        card("w1").findViewById<View>(R.id.first_btn).performClick()
        waitFor { collab.collaborators["w1"]?.contains("u2") == true }
        assertEquals(emptySet<String>(), collab.invitations["w1"])
        // The card turns to its accepted look, kept in the message's expansion.
        waitFor { !card("w1").findViewById<View>(R.id.first_btn).isEnabled }
        assertEquals(app.getString(R.string.accepted), card("w1").findViewById<TextView>(R.id.first_btn).text.toString())
        assertEquals(View.GONE, card("w1").findViewById<View>(R.id.second_btn).visibility)
        assertEquals(listOf("STATUS_ACCEPT", "STATUS_CANCEL", "STATUS_CANCEL"),
            ImStore.get().getMessages(Conversation.ConversationType.PRIVATE, "u1").map { it.expansion!!["status"] })
    }
}
