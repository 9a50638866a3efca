/*
 * Robolectric test that the me page shows each of the user's new badges in its own
 * GetNewBadgeDialog, in turn. setUp gives the signed-in user three badges, two of them listed in
 * new_badges, before MainActivity is built, so the dialog can appear as the activity starts. The
 * test reads each shown dialog's name and intro, then taps its next image. It expects the
 * following new badge to appear, and after the last one no dialog at all.
 */
package app.profile

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.cyrerio.uni.business.MainActivity
import com.cyrerio.uni.business.home.entity.Badge
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stub.backend.StubBackend

/** The me page shows the user's new badges one dialog at a time; "next" on the last one closes it. */
@RunWith(RobolectricTestRunner::class)
class NewBadgeDialogTest {
    private var main: ActivityController<MainActivity>? = null

    @Before
    fun setUp() {
        StubBackend.start()
        LoginModel.userInfo = UserInfo(uid = "u1", token = "t1").apply {
            // b3 is in badges but not in new_badges, so it must never get a dialog; only b1 and b2
            // do.
            badges = listOf(
                Badge(id = "b1", name = "Builder", intro = "Published a world"),
                Badge(id = "b2", name = "Star", intro = "A world liked 100 times"),
                Badge(id = "b3", name = "Old", intro = "Shown before"),
            )
            new_badges = listOf("b1", "b2")
        }
    }

    @After
    fun tearDown() {
        main?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        StubBackend.stop()
        LoginModel.userInfo = UserInfo()
    }

    /**
     * Dialogs still being removed are left out, so one that was just closed is not counted next to
     * its successor.
     */
    private fun shown(activity: FragmentActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<GetNewBadgeDialog>().filter { it.isAdded && !it.isRemoving }

    @Test
    fun theNewBadgesShowInTurnAndTheLastClosesTheDialog() {
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = main!!.get()
        shadowOf(Looper.getMainLooper()).idle()

        // single() also proves that only one badge dialog shows at a time.
        val first = shown(activity).single()
        assertEquals("Builder", first.binding.textTwo.text.toString())
        assertEquals("Published a world", first.binding.textOne.text.toString())
        first.binding.imageTwo.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val second = shown(activity).single()
        assertEquals("Star", second.binding.textTwo.text.toString())
        second.binding.imageTwo.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // After b2, the last new badge, next leaves nothing showing, so Old was never shown.
        assertTrue(shown(activity).isEmpty())
    }
}
