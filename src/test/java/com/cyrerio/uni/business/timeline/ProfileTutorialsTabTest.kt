/*
 * Opens u2's profile and moves its pager to the tutorials page, to check that the academy list
 * holds only entries created by u2. CreatorArea gets one academy by u2 and one by u9, so a list of
 * just a1 shows the filter at work. The signed-in user is u1, and the stub knows u2's profile so
 * the screen can load it.
 */
package com.cyrerio.uni.business.timeline

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.cyrerio.uni.R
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
import pay.waitForMovingClock
import stub.backend.CreatorArea
import stub.backend.LoginArea
import stub.backend.StubBackend

/** Another user's profile's tutorials tab lists that user's tutorials, not the whole academy (the tab once held the academy's list). */
@RunWith(RobolectricTestRunner::class)
class ProfileTutorialsTabTest {

    @Before
    fun setUp() {
        StubBackend.start()
        LoginModel.userInfo = UserInfo(uid = "u1", token = "t1")
        // u2 exists in the stub, so the profile's user request has an answer.
        StubBackend.area(LoginArea::class.java).users["u2"] = JsonObject().apply { addProperty("uid", "u2"); addProperty("nickname", "Zed") }
    }

    @After
    fun tearDown() {
        StubBackend.stop()
        LoginModel.userInfo = UserInfo()
    }

    @Test
    fun theTutorialsTabListsOnlyTheUsersTutorials() {
        val creator = StubBackend.area(CreatorArea::class.java)
        creator.addAcademy("a1", "Zed's lighting", "light", "u2")
        creator.addAcademy("a2", "Someone else's", "light", "u9")
        val intent = Intent().putExtra("data", UserInfo(uid = "u2")).putExtra("source", "world_comment")
        val profile = Robolectric.buildActivity(UserTimelineActivity::class.java, intent).setup().get()

        // Selects page index 4 of mainVpContainer, which the test takes as the tutorials tab;
        // academy_list_view exists only once that page is built.
        profile.binding.mainVpContainer.currentItem = 4
        // Uses a nullable lookup, because the list view and its adapter do not exist until the
        // page is created, so this yields null until then.
        val list = { profile.findViewById<com.cyrerio.uni.business.components.UniListView?>(R.id.academy_list_view)?.recyclerView?.adapter }
        waitForMovingClock { (list()?.itemCount ?: 0) > 0 }

        val adapter = list() as app.creator.academy.AcademyAdapter
        // Items are cast to CreatorAcademyBean to read their ids; a1 alone means u9's a2 was left
        // out.
        assertEquals(listOf("a1"), adapter.data.map { (it as com.cyrerio.uni.business.creator.adapter.CreatorAcademyBean).id })
    }
}
