/*
 * Tests the contest sign-up from start to end and the paging of its world picker, all against the
 * stub backend. The first test follows the real route: a home banner opens a web page, the page's
 * bridge routes to the sign-up, the add tile opens the picker of the user's own worlds, and the
 * picked worlds, a WhatsApp number and a confirmation send one sign-up. Activities are not chained
 * by Robolectric, so each next screen is built from the intent the previous one started, and
 * picker results are handed back by hand. settle drives the main looper until a condition holds.
 */
package com.cyrerio.uni.business.competition

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.dialog.AskDialog
import com.cyrerio.uni.R
import com.cyrerio.uni.business.BasicWebActivity
import com.cyrerio.uni.business.MainActivity
import com.cyrerio.uni.business.home.HomeFragment
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.youth.banner.Banner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pay.hasNoRunningRequest
import stub.backend.CreatorArea
import stub.backend.HomeArea
import stub.backend.LoginArea
import stub.backend.StubBackend

/**
 * Holds both tests; each starts the backend with "u1" signed in and stops it afterwards.
 */
@RunWith(RobolectricTestRunner::class)
class CompetitionSignUpTest {

    @Before
    fun startBackend() {
        StubBackend.start()
        StubBackend.area(LoginArea::class.java).current = "u1"
        // Must match the backend's current user so that the picker lists this user's worlds.
        LoginModel.userInfo = UserInfo(uid = "u1", token = "t1")
    }

    @After
    fun stopBackend() {
        StubBackend.stop()
    }

    /**
     * Idles the main looper and sleeps 10 ms per try for up to 10 s; on timeout it returns without
     * failing, so the assertions after it report what went wrong. The last idle runs work posted
     * by the final check.
     */
    private fun settle(until: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!until() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun layout(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
    }

    @Test
    fun theWorldsPickedFromABannersSignUpPageAreSignedUpAfterTheConfirmation() {
        val home = StubBackend.area(HomeArea::class.java)
        // Two worlds belong to "u1" and w9 belongs to "u2"; the picker must list only w1 and w2.
        home.addWorld("w1", "Island", uid = "u1")
        home.addWorld("w2", "Tower", uid = "u1")
        home.addWorld("w9", "Not mine", uid = "u2")
        // The banner record's jump field is set before the home loads; this banner's tap is then
        // expected to open BasicWebActivity.
        home.addBanner("Contest", "https://webapp.example/contest")["jump"] = 2

        // The home's banner opens its web page, which routes to the sign-up through the app's bridge.
        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        lateinit var banner: Banner<*, *>
        // Returns false until the home fragment, its header binding and the banner exist, and only
        // then waits for the banner to be visible.
        settle {
            banner = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().firstOrNull()
                ?.headerBinding?.bannerView?.banner ?: return@settle false
            banner.isVisible
        }
        // Drains activities started while the home loaded, so the next one read is the banner's
        // web page.
        while (shadowOf(app).nextStartedActivity != null) Unit
        // Laid out at 1080x400 so the ViewPager2's inner RecyclerView has a first page to tap.
        banner.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        banner.layout(0, 0, 1080, 400)
        (banner.viewPager2.getChildAt(0) as RecyclerView).getChildAt(0).performClick()
        val web = Robolectric.buildActivity(BasicWebActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        (shadowOf(web.findViewById<WebView>(R.id.web_view)).getJavascriptInterface("LitBridge") as BasicWebActivity.JsBridge)
            .jump2ActivityByRoute("/competition/signup?activity_id=a7")
        // The route's start is read from the application's shadow, since the bridge does not start
        // it through main.
        val signUp = Robolectric.buildActivity(CompetitionSignUpActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // With no worlds picked and no number entered, the submit button stays off.
        assertFalse(signUp.binding.tvCompetitionSignUpSubmit.isEnabled)

        // The add tile opens the picker of the user's own worlds, each listed once.
        layout(signUp.binding.rvCompetitionWorks)
        // While the list is empty its only child, the add tile, sits at position 0.
        signUp.binding.rvCompetitionWorks.getChildAt(0).performClick()
        val pickIntent = shadowOf(signUp).nextStartedActivityForResult
        assertEquals(FenraVoActivity::class.java.name, pickIntent.intent.component!!.className)
        val picker = Robolectric.buildActivity(FenraVoActivity::class.java, pickIntent.intent).setup().get()
        // Waiting for no running request as well keeps a late page from changing the list after
        // the check.
        settle { picker.adapter.data.size >= 2 && picker.viewModel.hasNoRunningRequest() }
        assertEquals(listOf("w1", "w2"), picker.adapter.data.map { (it as BudEntity).id })
        val rows = picker.binding.listView.recyclerView
        layout(rows)
        rows.getChildAt(0).performClick()
        rows.getChildAt(1).performClick()
        // The title view confirms the pick and gives RESULT_OK, which is checked next.
        picker.binding.titleView.performClick()
        val picked = shadowOf(picker)
        assertEquals(Activity.RESULT_OK, picked.resultCode)
        // The result is handed back to the sign-up by hand, with the same intent its request used.
        shadowOf(signUp).receiveResult(pickIntent.intent, picked.resultCode, picked.resultIntent)
        // The two picked worlds come first and the add tile, an item with an empty id, stays last.
        assertEquals(listOf("w1", "w2", ""), signUp.adapter.items.map { it.id })

        signUp.binding.etCompetitionSignUpWhatsapp.setText("+1 555 0100")
        assertTrue(signUp.binding.tvCompetitionSignUpSubmit.isEnabled)
        signUp.binding.tvCompetitionSignUpSubmit.performClick()
        // Runs the click's posted work, so the dialog exists and any early send would have shown
        // up.
        shadowOf(Looper.getMainLooper()).idle()
        // Nothing is sent before the confirmation.
        assertTrue(StubBackend.area(CreatorArea::class.java).signUps.isEmpty())
        val ask = signUp.supportFragmentManager.findFragmentByTag("sign_up_confirm_dialog") as AskDialog
        // The dialog's third text is the confirm action; only after it does the sign-up go out.
        ask.dialogAskBinding.thirdText.performClick()
        settle { StubBackend.area(CreatorArea::class.java).signUps.isNotEmpty() }

        val entry = StubBackend.area(CreatorArea::class.java).signUps.single()
        assertEquals("a7", entry.get("activity_id").asString)
        assertEquals("+1 555 0100", entry.get("whatsapp").asString)
        // bud_ids holds only the picked worlds, in pick order, without the add tile's empty id.
        assertEquals(listOf("w1", "w2"), entry.getAsJsonArray("bud_ids").map { it.asString })
    }

    @Test
    fun thePickersNextPageIsAppended() {
        (1..22).forEach { StubBackend.area(HomeArea::class.java).addWorld("w$it", "World $it", uid = "u1") }
        // As the sign-up's add tile (FenraVoLauncher) starts it.
        val picker = Robolectric.buildActivity(FenraVoActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), FenraVoActivity::class.java)).setup().get()
        settle { picker.adapter.data.size >= 20 && picker.viewModel.hasNoRunningRequest() }
        // What the list's load-more (scrolled to the end) calls.
        picker.binding.listView.triggerLoadData(true)
        settle { picker.adapter.data.size >= 22 && picker.viewModel.hasNoRunningRequest() }
        // Ids w1..w22 in order with none repeated, so the second page is appended after the first
        // and does not replace it.
        assertEquals((1..22).map { "w$it" }, picker.adapter.data.map { (it as BudEntity).id })
    }
}
