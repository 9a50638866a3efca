/*
 * Checks that Pin in the own-work menu sets a positive pin_time on the backend's stored world,
 * shows the pin_success toast and closes the menu. Unlike the sibling tests, it waits with its own
 * bounded loop that advances the main looper clock and sleeps. It reads the world map returned by
 * addWorld directly, without the area's lock. Setup signs in "u1" on both sides, and teardown
 * stops the backend without idling the looper.
 */
package app.bud.menu

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cyrerio.uni.R
import com.cyrerio.uni.business.MainActivity
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stub.backend.HomeArea
import stub.backend.LoginArea
import stub.backend.StubBackend
import java.time.Duration

/** The menu of one's own published work (the card's more button): Pin pins it on the backend. */
@RunWith(RobolectricTestRunner::class)
class BudMenuPinTest {

    @Before
    fun setUp() {
        StubBackend.start()
        StubBackend.area(LoginArea::class.java).current = "u1"
        LoginModel.userInfo = UserInfo(uid = "u1", token = "t1")
    }

    @After
    fun tearDown() {
        StubBackend.stop()
        LoginModel.userInfo = UserInfo()
    }

    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    @Test
    fun pinMarksTheWorkPinnedAndClosesTheMenu() {
        // Keeps the backend's stored map for this world, so the test can read its pin_time after
        // the call.
        val world = StubBackend.area(HomeArea::class.java).addWorld("w1", "Sky Castle", uid = "u1")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val bud = BudEntity(id = "w1", name = "Sky Castle").apply { uid = "u1"; _private = 0; type = 1; ver = 1 }

        val menu = BudMenuFragment.Factory.newInstance(main, bud)
        menu.showDialog(main)
        shadowOf(Looper.getMainLooper()).idle()
        val pin = views(menu.dialog!!.window!!.decorView).filterIsInstance<TextView>()
            .single { it.text.toString() == main.getString(R.string.pin) }
        pin.performClick()

        // After 5 s the loop gives up and the assertions below report what is missing.
        val deadline = System.currentTimeMillis() + 5000
        // An absent or non-Long pin_time counts as 0, so the loop stops only once pin_time is a
        // positive Long and the menu is gone.
        while (((world["pin_time"] as? Long) ?: 0L) == 0L || menu.isAdded) {
            if (System.currentTimeMillis() > deadline) break
            // Each round moves the main looper clock 50 ms, so posted and delayed UI work runs.
            // The 20 ms sleep leaves time for the backend's reply.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertTrue(((world["pin_time"] as? Long) ?: 0L) > 0L)
        // ShadowToast records the latest toast, so its text is compared without one being drawn.
        assertEquals(main.getString(R.string.pin_success), ShadowToast.getTextOfLatestToast())
        assertFalse(menu.isAdded)
    }
}
