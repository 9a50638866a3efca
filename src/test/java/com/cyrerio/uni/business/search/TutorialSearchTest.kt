/*
 * Tests that the creator academy's search entrance opens the search on its tutorials, against the
 * stub backend. A signed-in user u1 is set up on both the backend and the app side. Three
 * tutorials are seeded, the academy's title is clicked, and the intent Robolectric recorded is
 * reused to build SearchActivity. After "bridge" is searched, the tutorial list must hold the two
 * matching titles in order, and the screen must offer a single tab.
 */
package com.cyrerio.uni.business.search

import android.content.Intent
import app.creator.academy.AcademyAdapter
import app.ui.binding.SearchListBinding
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
import pay.waitFor
import search.SearchFragment3
import stub.backend.CreatorArea
import stub.backend.LoginArea
import stub.backend.StubBackend

/** The creator academy's search entrance opens the search on its tutorials. */
@RunWith(RobolectricTestRunner::class)
class TutorialSearchTest {

    @Before
    fun startBackend() {
        StubBackend.start()
        // The backend's current user and LoginModel's user are both set to u1, so requests and the
        // local session agree.
        StubBackend.area(LoginArea::class.java).current = "u1"
        LoginModel.userInfo = UserInfo(uid = "u1", token = "t1")
    }

    @After
    fun stopBackend() {
        StubBackend.stop()
    }

    @Test
    fun theAcademysSearchFindsTheTutorialsWhoseTitleHoldsTheText() {
        val creator = StubBackend.area(CreatorArea::class.java)
        // "bridge" appears, ignoring case, in the first and third titles only.
        creator.addAcademy("a1", "Build a bridge", "Building")
        creator.addAcademy("a2", "Your first script", "Scripting")
        creator.addAcademy("a3", "Bridge lights", "Lighting")
        val app = RuntimeEnvironment.getApplication()

        val academy = Robolectric.buildActivity(CreatorAcademyActivity::class.java,
            Intent(app, CreatorAcademyActivity::class.java)).setup().get()
        // The title acts as the search entrance, and the activity it starts is read back from the
        // academy's shadow.
        academy.binding.title.performClick()
        val opened = shadowOf(academy).nextStartedActivity
        assertEquals(SearchActivity::class.java.name, opened.component!!.className)

        // The recorded intent is reused, so the search screen receives exactly the extras the
        // academy passed.
        val search = Robolectric.buildActivity(SearchActivity::class.java, opened).setup().get()
        waitFor { search.supportFragmentManager.fragments.any { it is SearchFragment3 && it.view != null } }
        val tutorials = search.supportFragmentManager.fragments.filterIsInstance<SearchFragment3>().single()
        // The fragment's binding is cast to reach the list's adapter, which is then watched for
        // results.
        val adapter = (tutorials.binding as SearchListBinding).refreshLayout.recyclerView.adapter as AcademyAdapter
        search.binding.etSearch.setText("bridge")
        search.binding.searchButton.performClick()
        waitFor { adapter.data.size == 2 }

        // The two matches are expected in the order they were seeded.
        assertEquals(listOf("Build a bridge", "Bridge lights"), adapter.data.map { (it as CreatorAcademyBean).title })
        // Opened from the academy, the search is expected to offer only the tutorials tab.
        assertEquals(1, search.getTabs().size)
    }
}
