/*
 * Checks, under Robolectric with a plain Application, how a conversation's pinned state shows as a
 * row background. setUp resets ImStore, clears RongUserInfoManager and connects as "me"; tearDown
 * resets the store again so no conversation carries into the next test. The test inserts an
 * incoming message to create the conversation and pins it. It then asks for the top status with a
 * callback that holds a ViewHolder, and reads the ColorDrawable left on that holder's convertView.
 */
package app.im.chat

import android.app.Application
import android.graphics.drawable.ColorDrawable
import com.cyrerio.uni.R
import io.rong.imkit.IMCenter
import io.rong.imkit.userinfo.RongUserInfoManager
import io.rong.imkit.widget.adapter.ViewHolder
import io.rong.imlib.ImStore
import io.rong.imlib.RongCoreClient
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.TextMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImChatTest {
    @Before
    fun setUp() {
        ImStore.get().reset()
        RongUserInfoManager.getInstance().clear()
        RongIMClient.connect("me", null)
    }

    @After
    fun tearDown() {
        ImStore.get().reset()
    }

    @Test
    fun pinnedRowIsTintedAndUnpinnedRowIsClear() {
        // The incoming message creates the private conversation with u4, which
        // setConversationToTop below finds through ImStore, so this insert must come first.
        IMCenter.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, "u4", "u4",
            Message.ReceivedStatus(0), TextMessage("yo"), 1L, null)
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        val holder = ViewHolder(context, android.widget.FrameLayout(context))
        IMCenter.getInstance().setConversationToTop(
            ImStore.get().getConversation(Conversation.ConversationType.PRIVATE, "u4").conversationIdentifier, true, false, null)
        RongCoreClient.getInstance().getConversationTopStatus("u4", Conversation.ConversationType.PRIVATE, ConversationBackgroundCallback(holder))
        // The pinned conversation leaves the row tinted with uni_bg_2.
        assertEquals(context.getColor(R.color.uni_bg_2), (holder.convertView.background as ColorDrawable).color)
        // A conversation that does not exist is not pinned.
        RongCoreClient.getInstance().getConversationTopStatus("nobody", Conversation.ConversationType.PRIVATE, TopStatusCallback(holder))
        assertEquals(context.getColor(R.color.tt_transparent), (holder.convertView.background as ColorDrawable).color)
        // Pinning is also kept in the store: the first listed conversation is marked top.
        assertTrue(ImStore.get().getConversations().first().isTop)
    }
}
