/*
 * Checks the own-work menu's Delete when the world is gone from the backend by confirmation time:
 * the refusal text appears as a toast and the confirm dialog stays added. The flow goes from the
 * menu, built by BudMenuFragment.Factory, to its Delete entry, which adds a DeleteWorkDialog to
 * the activity's fragment manager. The backend's worlds are cleared between opening that dialog
 * and pressing confirm. Setup and teardown match the other menu tests: user "u1" signed in on both
 * sides, and the main looper drained before the backend stops.
 */
package app.bud.menu

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.dialogs.DeleteWorkDialog
import com.cyrerio.uni.R
import com.cyrerio.uni.business.MainActivity
import com.cyrerio.uni.business.home.entity.BudEntity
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
import pay.latestToastText
import pay.waitFor
import stub.backend.HomeArea
import stub.backend.LoginArea
import stub.backend.StubBackend

/** The work menu's Delete when the backend refuses it: its message shows and the confirm dialog stays open for another try. */
@RunWith(RobolectricTestRunner::class)
class BudMenuDeleteTest {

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
     * Gives the single TextView under root with exactly this text; single throws if none or
     * several match, so a duplicated label fails the test.
     */
    private fun textView(root: View, text: String) = views(root).filterIsInstance<TextView>().single { it.text.toString() == text }

    @Test
    fun aWorkAlreadyGoneIsNotDeletedAndTheDialogSaysWhy() {
        val home = StubBackend.area(HomeArea::class.java)
        home.addWorld("w1", "Sky Castle", uid = "u1")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val bud = BudEntity(id = "w1", name = "Sky Castle").apply { uid = "u1"; _private = 0; type = 1; ver = 1 }

        // what the world card's more button (ClickDispatcher 11) does
        BudMenuFragment.Factory.newInstance(main, bud).showDialog(main)
        shadowOf(Looper.getMainLooper()).idle()
        // The menu is looked up in the activity's fragment manager, where showDialog(main) placed
        // it.
        val menu = main.supportFragmentManager.fragments.filterIsInstance<BudMenuFragment>().single()
        textView(menu.dialog!!.window!!.decorView, main.getString(R.string.delete)).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The confirm dialog sits in the activity's fragment manager, not in the menu's child
        // manager.
        val ask = main.supportFragmentManager.fragments.filterIsInstance<DeleteWorkDialog>().single()
        // deleted meanwhile (from another device)
        synchronized(home) { home.worlds.clear() }
        // Clearing after the dialog opened means the menu and dialog both saw the world, and only
        // the delete call finds it gone.
        textView(ask.dialog!!.window!!.decorView, main.getString(R.string.confirm)).performClick()

        // The expected text is a literal, not a string resource.
        waitFor { latestToastText() == "no such work" }
        // Still added, so the dialog was not dismissed on failure and can be pressed again.
        assertTrue(ask.isAdded)
        // Nothing came back onto the backend's list after the failed delete.
        assertEquals(emptyList<Any>(), home.worlds)
    }
}
