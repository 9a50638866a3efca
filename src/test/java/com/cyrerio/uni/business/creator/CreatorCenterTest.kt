/*
 * Tests the creator center screen for "u1": the name, the three counters and the academy list come
 * from the stub backend, and the academy row opens the academy screen. Data is seeded before the
 * screen is built, and settle drives the main looper until the counters and the list have loaded.
 */
package com.cyrerio.uni.business.creator

import android.content.Intent
import android.os.Looper
import app.creator.academy.AcademyAdapter
import com.cyrerio.uni.business.creator.academy.CreatorAcademyActivity
import com.cyrerio.uni.business.creator.adapter.CreatorAcademyBean
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.backend.CreatorArea
import stub.backend.FriendsArea
import stub.backend.LoginArea
import stub.backend.StubBackend

@RunWith(RobolectricTestRunner::class)
class CreatorCenterTest {

    /**
     * A getter, so each use reads the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startBackend() {
        StubBackend.start()
        StubBackend.area(LoginArea::class.java).current = "u1"
        // The nickname is what the center shows as the name.
        LoginModel.userInfo = UserInfo(uid = "u1", token = "t1", nickname = "Mira")
    }

    @After
    fun stopBackend() {
        StubBackend.stop()
    }

    /**
     * Same polling as in the other tests: 10 ms steps, a 10 s cap, and a last idle; a timeout does
     * not fail on its own.
     */
    private fun settle(until: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!until() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theCenterShowsTheCreatorsCountersAndTheAcademy() {
        val creator = StubBackend.area(CreatorArea::class.java)
        // Only m1 belongs to "u1", and its play_num of 12 is what the play counter must show.
        creator.addWork("m1", "Robot", category = 1, uid = "u1")["play_num"] = 12
        creator.addWork("m2", "Dragon", category = 1, uid = "u2")
        // Bags of "u2" and "u3" both hold m1, so the add counter for "u1" is 2; m2 is owned by
        // "u2" and does not count.
        creator.bags["u2"] = mutableListOf("m1", "m2")
        creator.bags["u3"] = mutableListOf("m1")
        // "u4" follows "u1", which gives a follower count of 1.
        StubBackend.area(FriendsArea::class.java).follow("u4", "u1")
        creator.addAcademy("a1", "Build a bridge", "Building")

        // As the settings' creator center row (route /creator/center) opens it.
        val center = Robolectric.buildActivity(CreatorCenterActivity::class.java,
            Intent(app, CreatorCenterActivity::class.java)).setup().get()
        val academy = center.binding.academyListView.recyclerView.adapter as AcademyAdapter
        // Waits for both the counters and the academy list, which may arrive from separate
        // requests.
        settle { center.binding.addCountTv.text.isNotEmpty() && academy.data.isNotEmpty() }

        assertEquals("Mira", center.binding.nameTv.text.toString())
        assertEquals("2", center.binding.addCountTv.text.toString())
        assertEquals("12", center.binding.playCountTv.text.toString())
        assertEquals("1", center.binding.followersCountTv.text.toString())
        assertEquals(listOf("Build a bridge"), academy.data.map { (it as CreatorAcademyBean).title })

        // The academy row opens the academy.
        center.binding.creatorCenterAcademyContainer.performClick()
        // The row's click starts the academy through the application, read here as the next
        // started activity.
        assertEquals(CreatorAcademyActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
