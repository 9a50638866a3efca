/*
 * Delivers an album-share message from u2 into the local IM client, opens the private chat with
 * u2, and reads the card that the message list draws for it. signIn seeds both users in LoginArea,
 * saves the local user, and connects IM with that user's token, so the message and the chat belong
 * to a signed-in account. stop shuts the backend and resets ImStore so the next test starts with
 * no messages. The main looper is idled after delivery and again after the chat opens, so posted
 * work runs before the list is read.
 */
package app.chat.share

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.bud.util.JsonUtil
import app.store.IMModel
import com.cyrerio.uni.R
import com.cyrerio.uni.business.chat.UniConversationActivity
import com.cyrerio.uni.business.chat.message.UniAlbumShareMessage
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.timeline.album.AlbumData
import com.google.gson.JsonObject
import io.rong.imkit.utils.RouteUtils
import io.rong.imlib.ImStore
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import org.json.JSONObject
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

/** A board (album) a friend shares into the chat is drawn as the board's card, not as text. */
@RunWith(RobolectricTestRunner::class)
class AlbumShareMessageProviderTest {

    @Before
    fun signIn() {
        StubBackend.start()
        val login = StubBackend.area(LoginArea::class.java)
        for ((uid, name) in listOf("me" to "Me", "u2" to "Bea")) {
            login.users[uid] = JsonObject().apply { addProperty("uid", uid); addProperty("nickname", name) }
        }
        login.current = "me"
        LoginModel.saveUserInfo(UserInfo(uid = "me", token = "t", nickname = "Me", rongcloud_token = "me"))
        // The token is read back from LoginModel, so saveUserInfo on the line above must run
        // first.
        IMModel.connectIM(LoginModel.userInfo.rongcloud_token)
    }

    @After
    fun stop() {
        StubBackend.stop()
        ImStore.get().reset()
    }

    @Test
    fun aSharedBoardArrivesAsTheBoardsCard() {
        val app = RuntimeEnvironment.getApplication()
        val board = AlbumData(album_id = 4, name = "Castles", work_num = 3, collects_num = 7, owner_profile = UserInfo(uid = "u2", nickname = "Bea"))
        // As it comes over the IM: the board as JSON (what BoardShareDialogFragment sends).
        val content = UniAlbumShareMessage(JSONObject().put("board", JsonUtil.toJson(board)).toString().toByteArray())
        // The conversation target and the sender are both u2, so the message lands in the private
        // conversation with u2 as one that u2 sent.
        RongIMClient.getInstance().deliver(Message.obtain("u2", Conversation.ConversationType.PRIVATE, content).apply { senderUserId = "u2" })
        shadowOf(Looper.getMainLooper()).idle()

        RouteUtils.routeToConversationActivity(app, Conversation.ConversationType.PRIVATE, "u2", Bundle.EMPTY)
        // routeToConversationActivity only starts an intent. The chat is built from that started
        // intent, so it opens with exactly the extras the route put in.
        val chat = Robolectric.buildActivity(UniConversationActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = chat.findViewById<RecyclerView>(R.id.rc_message_list)
        // Measuring and laying out at 1080x1920 makes the RecyclerView create its rows; without
        // it, childCount stays 0 and no card is found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // single() requires exactly one row with a second_label, so the board card must be the
        // only such row on screen.
        val card = (0 until list.childCount).map { list.getChildAt(it) }.single { it.findViewById<View>(R.id.second_label) != null }
        assertEquals("Castles", card.findViewById<TextView>(R.id.second_label).text.toString())
        assertEquals("Bea", card.findViewById<TextView>(R.id.third_label).text.toString())
        // Counts follow their localized label after " · ", so work_num 3 reads as "<works> · 3"
        // and collects_num 7 is shown in first_label.
        assertEquals(app.getString(R.string.works) + " · 3", card.findViewById<TextView>(R.id.fourth_label).text.toString())
        assertEquals(app.getString(R.string.collect_collects) + " · 7", card.findViewById<TextView>(R.id.first_label).text.toString())
    }
}
