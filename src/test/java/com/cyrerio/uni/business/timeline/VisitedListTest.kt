/*
 * Checks that VisitedListActivity lists the signed-in user's visitors, latest first. setUp
 * registers Ann, Bob and Cy and signs in Ann (100001). The test records Bob and then Cy visiting
 * Ann, plus a visit by Cy to Bob that must not appear. After UserViewModel has no running request
 * and the looper is drained, the list is measured and laid out by hand so its rows exist. The
 * nicknames, read in row order, must be Cy and then Bob.
 */
package com.cyrerio.uni.business.timeline

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.Utils
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel
import app.ui.binding.ListToolbarBinding2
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
import stub.backend.LoginArea
import stub.backend.StubBackend
import stub.backend.VisitsArea
import pay.waitFor
import pay.hasNoRunningRequest

@RunWith(RobolectricTestRunner::class)
class VisitedListTest {
    private var screen: ActivityController<VisitedListActivity>? = null

    @Before
    fun setUp() {
        // Utils is given the application before the login is saved.
        Utils.init(RuntimeEnvironment.getApplication())
        StubBackend.start()
        val login = StubBackend.area(LoginArea::class.java)
        for ((uid, name) in listOf("100001" to "Ann", "100002" to "Bob", "100003" to "Cy")) {
            login.users[uid] = JsonObject().apply { addProperty("uid", uid); addProperty("nickname", name) }
        }
        login.current = "100001"
        LoginModel.saveUserInfo(UserInfo(uid = "100001", token = "t", nickname = "Ann"))
    }

    @After
    fun tearDown() {
        // Destroys the screen and stops the backend; LoginModel keeps what setUp saved until the
        // next setUp overwrites it.
        screen?.pause()?.stop()?.destroy()
        StubBackend.stop()
    }

    @Test
    fun theVisitorsOfTheSignedInUserAreListedLatestFirst() {
        val visits = StubBackend.area(VisitsArea::class.java)
        visits.visit("100002", "100001")
        visits.visit("100003", "100001")
        // visit(visitor, visited): this visit is to Bob, not Ann, so it must stay out of Ann's
        // list.
        visits.visit("100003", "100002")

        // Nothing in the app opens this screen yet (no counter, click or route names it): it is
        // started by its class, with no extras, as it reads none.
        val activity = Robolectric.buildActivity(VisitedListActivity::class.java).also { screen = it }.setup().get()
        // Taken from the activity's own ViewModelProvider, so it is the view model whose requests
        // the screen runs.
        val viewModel = ViewModelProvider(activity)[UserViewModel::class.java]
        waitFor { viewModel.hasNoRunningRequest() }
        shadowOf(Looper.getMainLooper()).idle()

        // binding() is cast to ListToolbarBinding2 to reach the list.
        val list = (activity.binding() as ListToolbarBinding2).list.recyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // Reads tv_nickname from each laid-out child in child order, which is the order shown on
        // screen.
        val names = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_nickname).text.toString() }
        assertEquals(listOf("Cy", "Bob"), names)
    }
}
