/*
 * Drives three share sheets under Robolectric against the stub backend and checks that tapping a
 * friend's tile puts a message of the matching type into that friend's private conversation in the
 * IM store. setUp signs in Ann (100001), connects the IM client as her and makes Ann and Cy
 * (100003) follow each other. Each test opens its sheet, finds Cy's tile through Compose semantics
 * with friendTile, invokes its click action and polls sentTo until a message arrives. tearDown
 * idles the main looper before it stops the backend and clears the signed-in user.
 */
package app.share2

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import app.bud.menu.WorldDetailDialog
import com.blankj.utilcode.util.Utils
import com.cyrerio.uni.R
import com.cyrerio.uni.business.BasicWebActivity
import com.cyrerio.uni.business.chat.message.UniShareMessage
import com.cyrerio.uni.business.chat.message.UniTopicShareMessage
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.topic.TopicDetailActivity
import com.cyrerio.uni.business.topic.TopicSummary
import com.cyrerio.uni.business.timeline.FriendListActivity
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.rong.imlib.ImStore
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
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
import org.robolectric.annotation.Config
import stub.backend.FriendsArea
import stub.backend.HomeArea
import stub.backend.LoginArea
import stub.backend.StubBackend
import pay.waitForMovingClock
import pay.nodes

/**
 * The share sheets of a creation, a topic and a web page: a tap on a friend in the sheet's row
 * sends the thing to that friend's chat through the IM (the feed's sheet: FeedShareTest).
 */
@RunWith(RobolectricTestRunner::class)
// libpag's native player (the topic page's like animation) has no JVM library
@Config(instrumentedPackages = ["org.libpag.PAGPlayer", "org.libpag.PAGAnimator", "org.libpag.PAGFile", "org.libpag.PAGComposition", "org.libpag.PAGLayer"])
class ShareToChatTest {

    @Before
    fun setUp() {
        // The util library gets the Robolectric application before the backend, login and IM calls
        // below run.
        Utils.init(RuntimeEnvironment.getApplication())
        StubBackend.start()
        val login = StubBackend.area(LoginArea::class.java)
        // Each user gets a backend record with a nickname, and the tile is later matched by the
        // text Cy.
        for ((uid, name) in listOf("100001" to "Ann", "100003" to "Cy")) {
            login.users[uid] = JsonObject().apply { addProperty("uid", uid); addProperty("nickname", name) }
        }
        login.current = "100001"
        // The stored session and the backend's current user both name 100001, and connect is
        // called with the same string that is stored as the IM token.
        LoginModel.saveUserInfo(UserInfo(uid = "100001", token = "t", nickname = "Ann", rongcloud_token = "100001"))
        RongIMClient.connect("100001", null)
        val friends = StubBackend.area(FriendsArea::class.java)
        // The tests rely on Cy showing in Ann's row of friends after this follow in both
        // directions.
        friends.follow("100001", "100003")
        friends.follow("100003", "100001")
    }

    @After
    fun tearDown() {
        // a Compose dispatch left pending by a closed screen would leave the next test's sheet unfilled
        shadowOf(Looper.getMainLooper()).idle()
        StubBackend.stop()
        LoginModel.userInfo = UserInfo()
    }

    /**
     * Gathers the Text semantics of a node and of all its descendants, depth first, so a tile
     * matches when the name sits on a child label rather than on the clickable node itself.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)

    /** The friend's tile in the sheet's row of friends, once the sheet has loaded them. */
    private fun friendTile(sheet: DialogFragment, name: String): SemanticsNode {
        // The wait lambda answers false until the dialog has a window and a matching node exists,
        // and the !! below turns a null tile into a test failure.
        var tile: SemanticsNode? = null
        waitForMovingClock {
            val root = sheet.dialog?.window?.decorView ?: return@waitForMovingClock false
            // A node counts only if it has an OnClick action and the name is in it or beneath it,
            // and the first such node in the order nodes yields is taken.
            tile = nodes(root).firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && name in texts(it) }
            tile != null
        }
        return tile!!
    }

    /**
     * Ann's private conversation with the given uid in the IM's local store, where an empty list
     * means nothing has been sent yet.
     */
    private fun sentTo(uid: String) = ImStore.get().getMessages(Conversation.ConversationType.PRIVATE, uid)

    @Test
    fun aCreationIsSentToTheFriendsChatAndItsChatOpens() {
        // The world's owner, 100002, is neither Ann nor Cy.
        StubBackend.area(HomeArea::class.java).addWorld("w1", "Sky Castle", uid = "100002")
        // A screen of the app (Hilt's fragments need one) over which a work's sheet opens (WorldDetailDialog.show).
        val host = Robolectric.buildActivity(FriendListActivity::class.java, Intent().putExtra("userInfo", LoginModel.userInfo)).setup().get()
        WorldDetailDialog.show(host, BudEntity(id = "w1", name = "Sky Castle").apply { type = 1 })
        // Idling commits the dialog's transaction, so single() below finds exactly one sheet or
        // fails.
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = host.supportFragmentManager.fragments.filterIsInstance<WorldDetailDialog>().single()

        // Invoking the semantics OnClick action runs the tile's click handler directly, with no
        // touch event.
        friendTile(sheet, "Cy").config[SemanticsActions.OnClick].action!!.invoke()
        // The store is polled until Cy's conversation holds a message, and last() then reads the
        // newest one.
        waitForMovingClock { sentTo("100003").isNotEmpty() }

        // The creation travels as a UniShareMessage whose bud field is the entity as JSON, and
        // parsing it back checks the id of the world that was sent.
        val sent = sentTo("100003").last().content as UniShareMessage
        assertEquals("w1", Gson().fromJson(sent.bud, BudEntity::class.java).id)
        // After the send, the host starts the chat screen with Cy's uid as targetId.
        val chat = shadowOf(host).nextStartedActivity
        assertEquals("100003", chat.getStringExtra("targetId"))
        // The share is also reported to the stub backend, and one share leaves shared_count at 1
        // on the world record.
        waitForMovingClock { StubBackend.area(HomeArea::class.java).worlds.single()["shared_count"] != null }
        assertEquals(1, StubBackend.area(HomeArea::class.java).worlds.single()["shared_count"])
    }

    @Test
    fun aTopicIsSentToTheFriendsChat() {
        // The share icon is clicked only after summary is set, because the sheet is opened with
        // the loaded summary.
        val page = Robolectric.buildActivity(TopicDetailActivity::class.java, Intent().putExtra("topic", "cats")).setup()
        waitForMovingClock { page.get().summary != null }
        // the share icon opens the topic's sheet (TopicSummaryFragment) with the loaded summary
        page.get().binding.ivShare.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = page.get().supportFragmentManager.fragments.filterIsInstance<TopicSummaryFragment>().single()

        friendTile(sheet, "Cy").config[SemanticsActions.OnClick].action!!.invoke()
        waitForMovingClock { sentTo("100003").isNotEmpty() }

        // A topic travels as a UniTopicShareMessage whose topic field is the TopicSummary as JSON.
        val sent = sentTo("100003").last().content as UniTopicShareMessage
        assertEquals("cats", Gson().fromJson(sent.topic, TopicSummary::class.java).topicName)
        // the sheet closes once the share went through
        waitForMovingClock { !sheet.isAdded }
        // The page is taken through pause, stop and destroy before tearDown idles the looper and
        // stops the backend.
        page.pause().stop().destroy()
    }

    @Test
    fun aWebPagesTextIsSentToTheFriendsChat() {
        val intent = Intent(RuntimeEnvironment.getApplication(), BasicWebActivity::class.java)
            .putExtra("url", "https://webapp.example/event?id=3").putExtra("type", 1)
        val web = Robolectric.buildActivity(BasicWebActivity::class.java, intent).setup()
        // The object registered on the WebView as LitBridge is taken from the shadow and cast to
        // the activity's bridge, so the test calls it as the page's script would.
        val bridge = shadowOf(web.get().findViewById<WebView>(R.id.web_view)).getJavascriptInterface("LitBridge") as BasicWebActivity.JsBridge
        // The page's share button calls the bridge with what to share.
        bridge.nativeShare("""{"type":"text","body":{"content":"Join my event"},"event":{}}""")
        shadowOf(Looper.getMainLooper()).idle()
        // This sheet is found by its tag, while the other two are found by type.
        val sheet = web.get().supportFragmentManager.findFragmentByTag("WebShareToFragment") as ShareSheetFragment

        friendTile(sheet, "Cy").config[SemanticsActions.OnClick].action!!.invoke()
        waitForMovingClock { sentTo("100003").isNotEmpty() }

        assertEquals("Join my event", (sentTo("100003").last().content as TextMessage).content)
        web.pause().stop().destroy()
    }
}
