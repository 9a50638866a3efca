/*
 * Robolectric test that sharing a feed post to a friend through WorldShareFragment raises the
 * post's share count on the stub backend. It also checks that the share leaves a
 * UniFeedShareMessage in that friend's private IM conversation. setUp seeds three users, signs in
 * as 100001 both locally and on the backend, and connects the IM client. The test makes 100001 and
 * 100003 follow each other and posts a feed as 100002 through the backend's own routes. It then
 * shows the share sheet over a FriendListActivity, waits for the friend list, runs ShareFeedAction
 * for that friend and checks the callback and both side effects.
 */
package app.share2

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.Utils
import com.cyrerio.uni.business.feed.bean.FeedBean
import com.cyrerio.uni.business.feed.viewmodel.FeedViewModel
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.timeline.FriendListActivity
import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.rong.imlib.ImStore
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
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
import stub.backend.FeedArea
import stub.backend.FriendsArea
import stub.backend.LoginArea
import stub.backend.StubBackend
import com.cyrerio.uni.business.chat.message.UniFeedShareMessage
import pay.waitFor

@RunWith(RobolectricTestRunner::class)
class FeedShareTest {

    @Before
    fun setUp() {
        // Initialises the utility library with the application before the screens below use it.
        Utils.init(RuntimeEnvironment.getApplication())
        StubBackend.start()
        val login = StubBackend.area(LoginArea::class.java)
        for ((uid, name) in listOf("100001" to "Ann", "100002" to "Bob", "100003" to "Cy")) {
            login.users[uid] = JsonObject().apply { addProperty("uid", uid); addProperty("nickname", name) }
        }
        login.current = "100001"
        LoginModel.saveUserInfo(UserInfo(uid = "100001", token = "t", nickname = "Ann"))
        // Signed in to the IM as the app does at login (the message types UniApp registered stay).
        RongIMClient.connect("100001", null)
    }

    @After
    fun tearDown() = StubBackend.stop()

    @Test
    fun aFeedSharedToAFriendIsCountedAndSentToTheirChat() {
        val friends = StubBackend.area(FriendsArea::class.java)
        // Following each way makes 100003 a friend of 100001; single() below expects nobody else
        // in the list.
        friends.follow("100001", "100003")
        friends.follow("100003", "100001")
        val posted = StubBackend.area(FeedArea::class.java).routes.handle(
            "POST", "/api/ms/v1/uni/feeds", emptyMap(), """{"basic_info":{"content":"my castle"}}""", "100002")!!
        val feed = Gson().fromJson(posted.data, FeedBean::class.java)

        // A feed row's share button shows this sheet over the screen (FeedListFragment).
        val screen = Robolectric.buildActivity(FriendListActivity::class.java,
            android.content.Intent().putExtra("userInfo", LoginModel.userInfo)).setup().get()
        var result: Boolean? = null
        val sheet = WorldShareFragment().apply {
            arguments = bundleOf("data" to feed)
            // Records the sheet's result; ShareFeedAction's callback below writes to the same
            // variable.
            resultCallback = { result = it }
        }
        sheet.show(screen.supportFragmentManager, "share")
        shadowOf(Looper.getMainLooper()).idle()
        // The sheet's own view model store returns the instance the sheet loads into, so its
        // friend list can be read here.
        val users = ViewModelProvider(sheet)[UserViewModel::class.java]
        waitFor { users.userListA.value?.data?.isNotEmpty() == true }
        val cy = users.userListA.value!!.data.single()
        assertEquals("Cy", cy.nickname)

        // What the friend's tile runs when tapped.
        ShareFeedAction(screen, sheet, feed, ViewModelProvider(sheet)[FeedViewModel::class.java], cy, { result = it })()
        // Stays null until the action reports, so the wait ends on success or failure; the next
        // line then requires success.
        waitFor { result != null }
        assertEquals(true, result)
        // Reads the post back as 100001 to see the counter that the share raised.
        val shared = StubBackend.area(FeedArea::class.java).routes.handle("GET", "/api/ms/v1/uni/feeds/${feed.id}", emptyMap(), null, "100001")!!
        assertEquals(1, shared.data!!.asJsonObject["share_num"].asInt)
        // The last message in the private conversation with 100003 must be the share, carrying the
        // feed's JSON with the same id.
        val sent = ImStore.get().getMessages(Conversation.ConversationType.PRIVATE, "100003").last().content
        assertTrue(sent is UniFeedShareMessage)
        assertEquals(feed.id, Gson().fromJson((sent as UniFeedShareMessage).feed, FeedBean::class.java).id)
    }
}
