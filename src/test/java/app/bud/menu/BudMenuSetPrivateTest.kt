/*
 * Two tests on the own-world menu. For a published world, Set private opens an AskDialog inside
 * the menu, and confirming it sets _private to 1 on the backend and closes the menu. For a draft,
 * with _private 1 on both the backend map and the BudEntity, the menu offers set_this_as_public
 * instead. That entry publishes at once with no confirm step and sets _private back to 0. Both
 * tests read the stored world under the area's lock and compare the newest toast with a string
 * resource.
 */
package app.bud.menu

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.dialog.AskDialog
import com.cyrerio.uni.R
import com.cyrerio.uni.business.MainActivity
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pay.latestToastText
import pay.waitFor
import stub.backend.HomeArea
import stub.backend.LoginArea
import stub.backend.StubBackend

/**
 * The menu of one's own published world: Set private, confirmed, takes the world down on the
 * backend and closes the menu; a draft's Publish publishes it.
 */
@RunWith(RobolectricTestRunner::class)
class BudMenuSetPrivateTest {

    @Before
    fun setUp() {
        StubBackend.start()
        StubBackend.area(LoginArea::class.java).current = "u1"
        LoginModel.userInfo = UserInfo(uid = "u1", token = "t1")
    }

    @After
    fun tearDown() {
        shadowOf(Looper.getMainLooper()).idle()
        StubBackend.stop()
        LoginModel.userInfo = UserInfo()
    }

    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /**
     * Gives the one TextView under root with exactly this text, and throws when none or several
     * match.
     */
    private fun textView(root: View, text: String) = views(root).filterIsInstance<TextView>().single { it.text.toString() == text }

    @Test
    fun setPrivateConfirmedTakesTheWorldDown() {
        val home = StubBackend.area(HomeArea::class.java)
        val world = home.addWorld("w1", "Sky Castle", uid = "u1")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val bud = BudEntity(id = "w1", name = "Sky Castle").apply { uid = "u1"; _private = 0; type = 1; ver = 1 }

        // what the world card's more button (ClickDispatcher 11) does
        val menu = BudMenuFragment.Factory.newInstance(main, bud)
        menu.showDialog(main)
        shadowOf(Looper.getMainLooper()).idle()
        textView(menu.dialog!!.window!!.decorView, main.getString(R.string.set_private)).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The confirm dialog is hosted in the menu's own child fragment manager, so closing the
        // menu also takes it away.
        val ask = menu.childFragmentManager.fragments.filterIsInstance<AskDialog>().single()
        textView(ask.dialog!!.window!!.decorView, main.getString(R.string.confirm)).performClick()

        // Both the backend change and the toast are checked only after the menu has left.
        waitFor { !menu.isAdded }
        // Read under the area's lock; the private state is stored as the integer 1.
        assertEquals(1, synchronized(home) { world["_private"] })
        assertEquals(main.getString(R.string.set_private_success), latestToastText())
    }

    @Test
    fun publishPublishesTheDraftWorld() {
        val home = StubBackend.area(HomeArea::class.java)
        // The backend starts in the draft state the BudEntity below claims, so both sides agree
        // before Publish.
        val world = home.addWorld("w1", "Sky Castle", uid = "u1").apply { put("_private", 1) }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // _private = 1 on the entity is what makes the menu show the publish entry; this entity
        // also carries a pic.
        val bud = BudEntity(id = "w1", name = "Sky Castle", pic = "w1.png").apply { uid = "u1"; _private = 1; type = 1; ver = 1 }

        val menu = BudMenuFragment.Factory.newInstance(main, bud)
        menu.showDialog(main)
        shadowOf(Looper.getMainLooper()).idle()
        // No confirm dialog follows this click; the menu closes once the publish finishes.
        textView(menu.dialog!!.window!!.decorView, main.getString(R.string.set_this_as_public)).performClick()

        waitFor { !menu.isAdded }
        assertEquals(0, synchronized(home) { world["_private"] })
        // The toast is formatted from the world's name and the number 1.
        assertEquals(main.getString(R.string.publish_success_toast, "Sky Castle", 1), latestToastText())
    }
}
