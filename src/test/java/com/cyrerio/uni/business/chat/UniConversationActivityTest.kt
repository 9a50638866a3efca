/*
 * Tests the chat screen against a stub backend with users "me" and u2, a saved login and a
 * connected IM. Most tests use openChat, which routes through the IM kit's RouteUtils and builds
 * UniConversationActivity from the resulting intent. They cover a sent text and its stored SENT
 * status, the title fetched from u2's profile and the toolbar's back arrow. They also cover the
 * header shown while u2 plays a world, a link in a sent text opening BasicWebActivity, and a
 * shared board drawn as a card. The last test sends a picture from the plus board's album, which
 * must be stored as an ImageMessage and reported to the backend.
 */
package com.cyrerio.uni.business.chat

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.collection.ui.shareBoard
import app.store.IMModel
import chat.message2.SurveyTextMessageProvider
import com.cyrerio.uni.business.BasicWebActivity
import com.cyrerio.UniApp
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.google.gson.JsonObject
import com.valdator.app.component.explorer.Explorer
import io.rong.imkit.utils.RouteUtils
import io.rong.imlib.ImStore
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.ImageMessage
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
import org.robolectric.annotation.GraphicsMode
import stub.backend.ChatArea
import stub.backend.LoginArea
import stub.backend.StubBackend
import pay.waitFor
import java.io.File

/** The one-to-one chat as the app opens it: a typed text is sent and shown, a shared board is a card. */
@RunWith(RobolectricTestRunner::class)
class UniConversationActivityTest {

    @Before
    fun signIn() {
        StubBackend.start()
        val users = StubBackend.area(LoginArea::class.java).users
        for ((uid, name) in listOf("me" to "Me", "u2" to "Bea")) {
            users[uid] = JsonObject().apply { addProperty("uid", uid); addProperty("nickname", name) }
        }
        StubBackend.area(LoginArea::class.java).current = "me"
        // As the splash does for a signed-in user: the saved user, then the IM connection.
        LoginModel.saveUserInfo(UserInfo(uid = "me", token = "t", nickname = "Me", rongcloud_token = "me"))
        IMModel.connectIM(LoginModel.userInfo.rongcloud_token)
    }

    @After
    fun stop() {
        StubBackend.stop()
        // The IM store outlives the test; the next test's UniApp registers the message types again.
        ImStore.get().reset()
    }

    /**
     * Exact 1080x1920 specs and a layout pass make the RecyclerView bind its rows. mapNotNull
     * drops rows without the given view id, so a card with no rc_text contributes nothing.
     */
    private fun rowTexts(list: RecyclerView, id: Int): List<String> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(id)?.text?.toString() }
    }

    /** Opens the conversation the way the app does (the kit's route to the registered activity). */
    private fun openChat(type: Conversation.ConversationType, targetId: String): UniConversationActivity {
        val app = RuntimeEnvironment.getApplication()
        // Bundle.EMPTY adds no extras beyond the conversation type and target id the route puts
        // in.
        RouteUtils.routeToConversationActivity(app, type, targetId, Bundle.EMPTY)
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(UniConversationActivity::class.java, intent).setup().get()
        // Idling runs the work posted during setup before the test touches the screen.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun aTextSentInTheChatShowsInIt() {
        // Checks that the test runs under UniApp, so the app's own registrations, such as its text
        // row, are in effect.
        assertEquals(UniApp::class.java, RuntimeEnvironment.getApplication().javaClass)
        val chat = openChat(Conversation.ConversationType.PRIVATE, "u2")
        chat.findViewById<TextView>(R.id.edit_btn).text = "hello there"
        chat.findViewById<View>(R.id.input_panel_send_btn).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("hello there"), rowTexts(chat.findViewById(R.id.rc_message_list), R.id.rc_text))
        // single() also requires that exactly one message is stored for the conversation.
        assertEquals(Message.SentStatus.SENT, ImStore.get().getMessages(Conversation.ConversationType.PRIVATE, "u2").single().sentStatus)
        // The title comes from the other user's profile, which the screen fetches.
        waitFor { chat.findViewById<TextView>(R.id.title).text == "Bea" }
    }

    @Test
    fun theToolbarBackArrowClosesTheChat() {
        val chat = openChat(Conversation.ConversationType.PRIVATE, "u2")
        val toolbar = chat.ui.toolbar.toolbar
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is android.widget.ImageButton }.performClick()
        assertTrue(chat.isFinishing)
    }

    @Test
    fun aFriendInAWorldShowsPlayingItWithAJoin() {
        StubBackend.area(ChatArea::class.java).setPlaying("u2", mapOf("id" to "w1", "name" to "Castle", "uid" to "u3"))
        val chat = openChat(Conversation.ConversationType.PRIVATE, "u2")
        val header = chat.findViewById<View>(R.id.header_area)
        // The header stays hidden until the playing state for u2 has been fetched, so the test
        // waits for it to become visible.
        waitFor { header.visibility == View.VISIBLE }
        // Only the suffix is checked. The text in front of " is playing" is not asserted.
        assertTrue(chat.findViewById<TextView>(R.id.header_content_tv).text.endsWith(" is playing Castle"))
    }

    @Test
    fun aLinkInATextOpensInTheInAppWebPage() {
        val chat = openChat(Conversation.ConversationType.PRIVATE, "u2")
        chat.findViewById<TextView>(R.id.edit_btn).text = "https://example.com/news"
        chat.findViewById<View>(R.id.input_panel_send_btn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = chat.findViewById<RecyclerView>(R.id.rc_message_list)
        // Called for its layout side effect, so getChildAt(0) below returns the bound row.
        rowTexts(list, R.id.rc_text)
        val text = list.getChildAt(0).findViewById<TextView>(R.id.rc_text)
        // The app's text row (UniApp's replacement of the kit's): its own colour for a sent text.
        assertEquals(SurveyTextMessageProvider.SEND_TEXT_COLOR, text.currentTextColor)
        // Total padding is added so the touch lands on the text itself, 20 px in from the left and
        // 5 px down from the top, rather than in its padding.
        val x = text.totalPaddingLeft + 20f
        val y = text.totalPaddingTop + 5f
        // A DOWN at time 0 and an UP at 50 ms at the same point make a tap. The arguments are
        // downTime, eventTime, action, x, y and metaState.
        text.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        text.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()

        val web = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(BasicWebActivity::class.java.name, web.component!!.className)
        assertEquals("https://example.com/news", web.getStringExtra("url"))
    }

    @Test
    fun aSharedBoardIsDrawnAsABoardCardNotAsText() {
        val app = RuntimeEnvironment.getApplication()
        // work_num 3 is the value that must appear as the works count on the card, and the owner's
        // nickname must appear on the card as well.
        val board = com.cyrerio.uni.business.timeline.collection.CollectBoard(name = "Cozy", work_num = 3, collects_num = 5,
            board_id = 9, owner_profile = UserInfo(uid = "u2", nickname = "Bea"))
        // What the board menu's share-to-user runs.
        shareBoard(app, UserInfo(uid = "u2", nickname = "Bea"), board)
        val chat = Robolectric.buildActivity(UniConversationActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = chat.findViewById<RecyclerView>(R.id.rc_message_list)
        // On the card, count_text holds the board's name, text_one the owner's nickname and
        // text_two the works label followed by " · 3".
        assertEquals(listOf("Cozy"), rowTexts(list, R.id.count_text))
        assertEquals(listOf("Bea"), rowTexts(list, R.id.text_one))
        assertEquals(listOf(app.getString(R.string.works) + " · 3"), rowTexts(list, R.id.text_two))
        // An empty rc_text list shows that no row drew the shared board as a plain text.
        assertEquals(emptyList<String>(), rowTexts(list, R.id.rc_text))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPicturePickedFromThePlusBoardsAlbumIsSentToTheChatAndReported() {
        val chat = openChat(Conversation.ConversationType.PRIVATE, "u2")
        val board = chat.findViewById<ViewGroup>(R.id.rc_plugin_board)
        // Every child of the plugin board is read as a TextView. The cast throws otherwise.
        val titles = (0 until board.childCount).map { (board.getChildAt(it) as TextView).text.toString() }
        // The app's board: the kit's file and image plugins give way to its album.
        assertEquals(listOf("Album"), titles)
        board.getChildAt(0).performClick()
        // The album plugin starts an activity for a result. The captured request is answered below
        // through receiveResult.
        val picker = shadowOf(chat).nextStartedActivityForResult
        val picture = File(chat.cacheDir, "pick.png")
        // Writes a 4x4 ARGB bitmap as a PNG at quality 100 into the chat's cache directory, so the
        // Uri points at a readable file.
        picture.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Returns RESULT_OK with a one-element Uri list under Explorer.EXTRA_RESULT to the request
        // the album made.
        shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra(Explorer.EXTRA_RESULT, arrayListOf(Uri.fromFile(picture))))
        shadowOf(Looper.getMainLooper()).idle()

        val sent = ImStore.get().getMessages(Conversation.ConversationType.PRIVATE, "u2").single()
        assertTrue(sent.content is ImageMessage)
        assertEquals(Uri.fromFile(picture), (sent.content as ImageMessage).localUri)
        assertEquals(Message.SentStatus.SENT, sent.sentStatus)
        // The sent picture is reported to the backend.
        waitFor { StubBackend.area(ChatArea::class.java).sentMedia.isNotEmpty() }
        val report = StubBackend.area(ChatArea::class.java).sentMedia.single()
        // Compares the target and the resource URL as one pair, so a failure shows both values.
        assertEquals("u2" to Uri.fromFile(picture).toString(), report["target_id"].asString to report["resource_url"].asString)
    }
}
