/*
 * Checks the follow guide on another user's profile page. User 100001 is signed in on the backend
 * and the client, and the shared popup queue is emptied before each test. `UserTimelineActivity`
 * opens on user 100002's profile as a comment avatar would, and the test waits until the nickname
 * shows. It then moves the main looper's clock: no follow card for 100002 may be queued at 4.9 s,
 * and one must be at 5 s. The backend is stopped after each test.
 */
package app.follow

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.blankj.utilcode.util.Utils
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.timeline.UserTimelineActivity
import com.cyrerio.uni.notification.inapp.handsup.InAppPopupHandler
import com.google.gson.JsonObject
import java.time.Duration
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
import pay.waitFor
import stub.backend.LoginArea
import stub.backend.StubBackend

/** The follow guide (`GuideFollowLifecycleCallbacks`, registered by the application) on a creator's page. */
@RunWith(RobolectricTestRunner::class)
class GuideFollowTest {

    @Before
    fun setUp() {
        // Initializes the utility library with the test application.
        Utils.init(RuntimeEnvironment.getApplication())
        StubBackend.start()
        val login = StubBackend.area(LoginArea::class.java)
        for ((uid, name) in listOf("100001" to "Ann", "100002" to "Bob")) {
            login.users[uid] = JsonObject().apply { addProperty("uid", uid); addProperty("nickname", name) }
        }
        login.current = "100001"
        LoginModel.saveUserInfo(UserInfo(uid = "100001", token = "t", nickname = "Ann"))
        // The pending popups outlive a single test, so old cards are cleared first.
        InAppPopupHandler.pending.clear()
    }

    @After
    fun tearDown() = StubBackend.stop()

    @Test
    fun browsingACreatorsPageForFiveSecondsQueuesTheFollowCard() {
        // As a comment's avatar opens another user's profile.
        val intent = Intent().putExtra("data", UserInfo(uid = "100002", nickname = "Bob")).putExtra("source", "world_comment")
        val controller = Robolectric.buildActivity(UserTimelineActivity::class.java, intent).setup()
        val nickname = controller.get().findViewById<TextView>(R.id.nickname_tv)
        // The profile has loaded; the guide's timing is measured from the page's resume.
        waitFor { nickname.text.toString() == "Bob" }
        // Only follow cards whose `pic` holds the viewed user's uid.
        fun guides() = InAppPopupHandler.pending.filter { it.type == "in_app_follow" && it.pic == "100002" }

        // The guide waits for the configured browse time (5 s) after the page resumed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900))
        assertTrue(guides().isEmpty())
        // 4900 + 100 = 5000 ms, so the guide's delayed task is now due and runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val card = guides().first()
        // The card's title is the viewed user's nickname.
        assertEquals("Bob", card.act_title)
        assertEquals(6, (card.what as FollowExtra).from)
        // The activity is closed here, since `tearDown` only stops the backend.
        controller.pause().stop().destroy()
    }
}
