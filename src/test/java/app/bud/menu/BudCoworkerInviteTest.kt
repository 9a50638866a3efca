/*
 * Walks the co-edit flow through real screens on StubBackend. World w1, owned by u1, has u2
 * invited, and MainActivity opens BudMenuFragment for a matching BudEntity. The test clicks Edit
 * with friend and waits for the BudCoworkerInviteDialog. It then turns on editing, removes Bea's
 * row and confirms the AskDialog. Finally it waits until the collaboration area holds no
 * invitation for w1, the sheet's adapter drops u2, and the world's invitees list is empty.
 */
package app.bud.menu

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialog.AskDialog
import com.cyrerio.uni.R
import com.cyrerio.uni.business.MainActivity
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pay.waitFor
import stub.backend.CollaborationArea
import stub.backend.HomeArea
import stub.backend.LoginArea
import stub.backend.StubBackend

/**
 * The menu of one's own world that a friend was invited to co-edit: Edit with friend opens the
 * co-editors sheet (BudCoworkerInviteDialog) listing the invitee; Edit, the row's remove and the
 * confirm withdraw the invitation on the backend.
 */
@RunWith(RobolectricTestRunner::class)
class BudCoworkerInviteTest {

    @Before
    fun setUp() {
        StubBackend.start()
        val login = StubBackend.area(LoginArea::class.java)
        // Both users are known to the login area, and u1 is made current to match
        // LoginModel.userInfo, so the app acts as the world's owner.
        for ((uid, name) in listOf("u1" to "Ann", "u2" to "Bea")) {
            login.users[uid] = JsonObject().apply { addProperty("uid", uid); addProperty("nickname", name) }
        }
        login.current = "u1"
        LoginModel.userInfo = UserInfo(uid = "u1", token = "t1", nickname = "Ann")
    }

    @After
    fun tearDown() {
        // Pending main-looper tasks run here, while the backend is still up.
        shadowOf(Looper.getMainLooper()).idle()
        StubBackend.stop()
        LoginModel.userInfo = UserInfo()
    }

    /**
     * Collects the view and every descendant depth-first, with each parent before its children.
     */
    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /**
     * single() fails unless exactly one shown TextView carries this text, so a hidden view with
     * the same label is never clicked.
     */
    private fun textView(root: View, text: String) = views(root).filterIsInstance<TextView>().single { it.text.toString() == text && it.isShown }

    @Test
    fun anInvitationWithdrawnFromTheCoEditorsSheetIsCancelled() {
        val world = StubBackend.area(HomeArea::class.java).addWorld("w1", "Sky Castle", uid = "u1")
        world["invitees"] = listOf(mapOf("uid" to "u2", "nickname" to "Bea"))
        val collaboration = StubBackend.area(CollaborationArea::class.java)
        // The invitation is recorded in the collaboration area too, and the withdrawal must clear
        // it there as well as in the world's invitees.
        collaboration.invited("w1", "u1", listOf("u2"))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val bud = BudEntity(id = "w1", name = "Sky Castle").apply {
            uid = "u1"; _private = 0; type = 1; ver = 1
            invitees = arrayListOf(UserInfo(uid = "u2", nickname = "Bea"))
        }

        // what the world card's more button (ClickDispatcher 11) does
        val menu = BudMenuFragment.Factory.newInstance(main, bud)
        menu.showDialog(main)
        shadowOf(Looper.getMainLooper()).idle()
        textView(menu.dialog!!.window!!.decorView, main.getString(R.string.edit_with_friend)).performClick()
        waitFor { main.supportFragmentManager.fragments.any { it is BudCoworkerInviteDialog && it.dialog != null } }
        val sheet = main.supportFragmentManager.fragments.filterIsInstance<BudCoworkerInviteDialog>().single()
        val root = sheet.dialog!!.window!!.decorView

        textView(root, main.getString(R.string.edit)).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val grid = views(root).filterIsInstance<RecyclerView>().single { it.adapter === sheet.adapter }
        // Measuring and laying out the grid at 1080 by 1920 makes it create and bind its rows
        // before the test searches them.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1080, 1920)
        // Picks the one bound row whose name view is shown and reads "Bea".
        val row = (0 until grid.childCount).map { grid.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.tv_name).let { name -> name.isShown && name.text.toString() == "Bea" } }
        row.findViewById<View>(R.id.iv_remove).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The confirm dialog belongs to the sheet, so it is found through the sheet's
        // childFragmentManager.
        val ask = sheet.childFragmentManager.fragments.filterIsInstance<AskDialog>().single()
        textView(ask.dialog!!.window!!.decorView, main.getString(R.string.confirm)).performClick()

        // The withdrawal finishes after the click returns, so the test polls, locking the area
        // while it reads it.
        waitFor { synchronized(collaboration) { collaboration.invitations["w1"].isNullOrEmpty() } }
        waitFor { sheet.adapter.data.none { it.uid == "u2" } }
        assertEquals(emptyList<Any>(), synchronized(StubBackend.area(HomeArea::class.java)) { world["invitees"] })
    }
}
