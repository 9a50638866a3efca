/*
 * Tests the badge grid opened from the Me tab and the rules screen it leads to. The signed-in user
 * is set in LoginModel and is also passed, together with the badges, as Intent extras. After one
 * idle of the main looper, the grid is measured and laid out so its rows exist, and their names,
 * the toolbar title and the user's name are checked. Clicking the help icon records an intent,
 * which is then used to build the rules activity, and that screen's title is checked too.
 */
package com.cyrerio.uni.business.timeline

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyrerio.compat.BaseToolbar
import com.cyrerio.uni.R
import com.cyrerio.uni.business.home.entity.Badge
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.Serializable

/** The Me tab's badges open as a grid of the user's badges, whose help icon opens the rules. */
@RunWith(RobolectricTestRunner::class)
class BadgeListTest {

    @Test
    fun ownBadgesAreListedAndTheRulesOpen() {
        // The same user goes into the Intent below, and the header's name is expected to read
        // "Ann".
        LoginModel.userInfo = UserInfo(uid = "u1", token = "t1", nickname = "Ann")
        val badges = listOf(Badge(id = "1", name = "Builder"), Badge(id = "2", name = "Explorer"))
        // As the Me tab's badge row passes them.
        val intent = Intent().putExtra("badge_list", badges.toTypedArray() as Serializable)
            .putExtra("user_info", LoginModel.userInfo)
        val activity = Robolectric.buildActivity(BadgeListActivity::class.java, intent).setup().get()
        // Runs the work posted during setup before the views are read.
        shadowOf(Looper.getMainLooper()).idle()

        val grid = activity.findViewById<RecyclerView>(R.id.badge_recycle)
        // Without a window the grid lays out no rows, so it is measured and laid out by hand at a
        // phone-sized 1080 by 1920.
        grid.measure(0, 0); grid.layout(0, 0, 1080, 1920)
        // Reads each bound row's name in child order, which is expected to follow the order of the
        // list that was passed in.
        val names = (0 until grid.childCount).map { grid.getChildAt(it).findViewById<TextView>(R.id.badge_name).text.toString() }
        assertEquals(listOf("Builder", "Explorer"), names)
        assertEquals(activity.getString(R.string.my_badge), activity.findViewById<BaseToolbar>(R.id.toolbar).titleView.text.toString())
        assertEquals("Ann", activity.findViewById<TextView>(R.id.name).text.toString())

        activity.findViewById<View>(R.id.question).performClick()
        val rules = shadowOf(activity).nextStartedActivity
        // The rules screen is started from the recorded intent, so it receives whatever extras the
        // help icon set.
        val rulesActivity = Robolectric.buildActivity(BadgeRuleActivity::class.java, rules).setup().get()
        assertEquals(activity.getString(R.string.badge_description),
            rulesActivity.findViewById<BaseToolbar>(R.id.toolbar).titleView.text.toString())
    }

    @After
    fun tearDown() {
        // LoginModel.userInfo is shared state, so it is reset to keep this user out of later
        // tests.
        LoginModel.userInfo = UserInfo()
    }
}
