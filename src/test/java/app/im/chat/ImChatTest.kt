package app.im.chat

import android.app.Application
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsManager
import app.im.messaging.ImSendMessageCallback
import com.cyrerio.uni.R
import io.rong.imkit.IMCenter
import io.rong.imkit.conversation.ConversationFragment
import io.rong.imkit.conversationlist.ConversationListFragment
import io.rong.imkit.userinfo.RongUserInfoManager
import io.rong.imkit.widget.adapter.ViewHolder
import io.rong.imlib.ImStore
import io.rong.imlib.RongCoreClient
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.TextMessage
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImChatTest {
    private val events = mutableListOf<Pair<String, JSONObject>>()
    private val listener = object : AnalyticsManager.TrackListener {
        override fun onTrack(eventName: String, properties: JSONObject, logTime: Long) {
            events.add(eventName to properties)
        }
    }

    @Before
    fun setUp() {
        ImStore.get().reset()
        RongUserInfoManager.getInstance().clear()
        AnalyticsManager.listeners.add(listener)
        IMCenter.getInstance().setMessageInterceptor(MessageSendInterceptor())
        RongIMClient.connect("me", null)
    }

    @After
    fun tearDown() {
        AnalyticsManager.listeners.remove(listener)
        IMCenter.getInstance().setMessageInterceptor(null)
        ImStore.get().reset()
    }

    private fun <T : androidx.fragment.app.Fragment> host(fragment: T, intent: Intent? = null): T {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java, intent).setup()
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        ShadowLooper.idleMainLooper()
        return fragment
    }

    private fun rowTexts(list: RecyclerView, id: Int): List<String> {
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(id)?.text?.toString() }
    }

    @Test
    fun typedTextIsSentIntoItsConversationAndTheList() {
        val intent = Intent().putExtra("ConversationType", "PRIVATE").putExtra("targetId", "u2")
        val chat = host(ConversationFragment(), intent)
        val view = chat.requireView()
        view.requireViewById<TextView>(R.id.edit_btn).text = "hello there"
        view.requireViewById<android.view.View>(R.id.input_panel_send_btn).performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(listOf("hello there"), rowTexts(view.requireViewById(R.id.rc_message_list), R.id.rc_text))
        val list = host(ConversationListFragment())
        val rows = list.requireView().requireViewById<RecyclerView>(R.id.rc_conversation_list)
        assertEquals(listOf("u2"), rowTexts(rows, R.id.rc_conversation_title))
        assertEquals(listOf("hello there"), rowTexts(rows, R.id.rc_conversation_content))
        // MessageSendInterceptor reports the send and the sent message with the other user's id.
        val actions = events.filter { it.first == "im_message" }.map { it.second.optString("action") to it.second.optString("other_user_id") }
        assertEquals(listOf("send_im_message" to "u2", "sent_im_message" to "u2"), actions)
    }

    @Test
    fun incomingMessagesCountAsUnreadUntilTheConversationIsOpened() {
        repeat(2) {
            IMCenter.getInstance().insertIncomingMessage(Conversation.ConversationType.GROUP, "g1", "u3",
                Message.ReceivedStatus(0), TextMessage("hi $it"), System.currentTimeMillis(), null)
        }
        val list = host(ConversationListFragment())
        val rows = list.requireView().requireViewById<RecyclerView>(R.id.rc_conversation_list)
        assertEquals(listOf("2"), rowTexts(rows, R.id.rc_conversation_unread_count))

        host(ConversationFragment(), Intent().putExtra("ConversationType", "GROUP").putExtra("targetId", "g1"))
        assertEquals(0, ImStore.get().getConversation(Conversation.ConversationType.GROUP, "g1").unreadMessageCount)
    }

    @Test
    fun sendingWhileDisconnectedFailsAndKeepsTheMessageAsFailed() {
        RongIMClient.getInstance().logout()
        var error: RongIMClient.ErrorCode? = null
        IMCenter.getInstance().sendMessage(Message.obtain("u2", Conversation.ConversationType.PRIVATE, TextMessage("x")), null, null,
            object : io.rong.imlib.IRongCallback.ISendMessageCallback by ImSendMessageCallback() {
                override fun onError(message: Message, errorCode: RongIMClient.ErrorCode) { error = errorCode }
            })
        ShadowLooper.idleMainLooper()
        assertEquals(RongIMClient.ErrorCode.IPC_DISCONNECT, error)
        assertEquals(Message.SentStatus.FAILED, ImStore.get().getMessages(Conversation.ConversationType.PRIVATE, "u2").single().sentStatus)
        // Only the attempt is reported; nothing was sent.
        assertEquals(listOf("send_im_message"), events.map { it.second.optString("action") })
    }

    @Test
    fun pinnedRowIsTintedAndUnpinnedRowIsClear() {
        IMCenter.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, "u4", "u4",
            Message.ReceivedStatus(0), TextMessage("yo"), 1L, null)
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        val holder = ViewHolder(context, android.widget.FrameLayout(context))
        IMCenter.getInstance().setConversationToTop(
            ImStore.get().getConversation(Conversation.ConversationType.PRIVATE, "u4").conversationIdentifier, true, false, null)
        RongCoreClient.getInstance().getConversationTopStatus("u4", Conversation.ConversationType.PRIVATE, ConversationBackgroundCallback(holder))
        assertEquals(context.getColor(R.color.uni_bg_2), (holder.convertView.background as ColorDrawable).color)
        // A conversation that does not exist is not pinned.
        RongCoreClient.getInstance().getConversationTopStatus("nobody", Conversation.ConversationType.PRIVATE, TopStatusCallback(holder))
        assertEquals(context.getColor(R.color.tt_transparent), (holder.convertView.background as ColorDrawable).color)
        assertTrue(ImStore.get().getConversations().first().isTop)
    }
}
