/*
 * Checks the follow-back guide. Ten users, f1 to f10, each follow "me", who is signed in on the
 * backend and the client. `UniApp.startTime` is set sixteen minutes back, then `MainActivity`
 * opens and the tab at index 3 is chosen, which brings up `FollowListFragment` as a dialog. The
 * dialog's Compose semantics nodes are searched for clickable nodes by their text. Invoking those
 * nodes' `OnClick` actions, one row's Follow and then Follow all, must leave "me" following all
 * ten and the dialog removed. The activity is destroyed after the test, the main looper drained,
 * the backend stopped and the user info cleared.
 */
package app.follow2

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.blankj.utilcode.util.Utils
import com.cyrerio.UniApp
import com.cyrerio.uni.R
import com.cyrerio.uni.business.MainActivity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import pay.nodes
import pay.waitForMovingClock
import stub.backend.FriendsArea
import stub.backend.LoginArea
import stub.backend.StubBackend

/**
 * The follow-back guide (FollowListFragment): after a quarter of an hour in the app, the chat tab
 * asks for the follow requests not yet answered; with ten of them it lists the users; a row's
 * Follow follows that one, Follow all the rest, and the guide closes.
 */
@RunWith(RobolectricTestRunner::class)
class BatchFollowTest {
    /**
     * Set by the test so that `tearDown` can close the activity; it stays null if the test fails
     * before building it.
     */
    private var main: ActivityController<MainActivity>? = null
    /**
     * "f1" to "f10", ten pending follow requests.
     */
    private val fans = (1..10).map { "f$it" }

    @Before
    fun setUp() {
        Utils.init(RuntimeEnvironment.getApplication())
        StubBackend.start()
        val login = StubBackend.area(LoginArea::class.java)
        // Nicknames are "N" plus the uid, for example "Nf3" or "Nme".
        for (uid in fans + "me") login.users[uid] = JsonObject().apply { addProperty("uid", uid); addProperty("nickname", "N$uid") }
        login.current = "me"
        LoginModel.saveUserInfo(UserInfo(uid = "me", token = "t", nickname = "Nme", rongcloud_token = "me"))
        val friends = StubBackend.area(FriendsArea::class.java)
        // Each fan follows "me", so ten requests are not yet answered.
        fans.forEach { friends.follow(it, "me") }
    }

    @After
    fun tearDown() {
        main?.pause()?.stop()?.destroy()
        // Runs tasks queued during destruction before the backend goes away.
        shadowOf(Looper.getMainLooper()).idle()
        StubBackend.stop()
        // Clears the saved user so later tests do not start signed in.
        LoginModel.userInfo = UserInfo()
    }

    /**
     * Gathers a node's own `Text` entries, then those of its children, depth-first. For example, a
     * button whose child text node reads "Follow" yields ["Follow"].
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)

    /**
     * Needs the whole text list to equal `[label]`. A clickable row holding a nickname and a
     * Follow label yields two strings and is passed over; only the button node itself matches.
     */
    private fun button(guide: FollowListFragment, label: String): SemanticsNode? =
        nodes(guide.dialog!!.window!!.decorView, measureFirst = true)
            .firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && texts(it) == listOf(label) }

    @Test
    fun aRowsFollowAndFollowAllFollowEveryoneAndCloseTheGuide() {
        // the session started sixteen minutes ago
        UniApp.startTime = System.currentTimeMillis() - 16 * 60_000L
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = main!!.get()
        // Lets the main screen's queued start-up work run before the tab is chosen.
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<TabLayout>(R.id.main_tabs).getTabAt(3)!!.select()

        // `singleOrNull`, so it yields null both before the guide is added and if there are
        // several.
        val guide = { activity.supportFragmentManager.fragments.filterIsInstance<FollowListFragment>().singleOrNull() }
        // Waits until the dialog exists and its Follow button is in the semantics tree, meaning
        // the rows were drawn.
        waitForMovingClock { guide()?.dialog != null && button(guide()!!, activity.getString(R.string.follow)) != null }
        val sheet = guide()!!
        val friends = StubBackend.area(FriendsArea::class.java)
        // Copies the follow set inside a lock on the area object, so the snapshot does not change
        // while it is read.
        val followed = { synchronized(friends) { friends.follows["me"]?.toSet().orEmpty() } }

        // `firstOrNull` in `button` picks the first row's Follow, so exactly one user is followed.
        button(sheet, activity.getString(R.string.follow))!!.config[SemanticsActions.OnClick].action!!.invoke()
        waitForMovingClock { followed().size == 1 }
        // Follow all covers the other nine.
        button(sheet, activity.getString(R.string.batch_follow_all))!!.config[SemanticsActions.OnClick].action!!.invoke()
        // Also waits for the guide to be removed from the activity.
        waitForMovingClock { followed().size == 10 && !sheet.isAdded }

        // All ten fans are followed, each once.
        assertEquals(fans.toSet(), followed())
    }
}
