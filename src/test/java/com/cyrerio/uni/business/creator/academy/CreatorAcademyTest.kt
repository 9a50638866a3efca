/*
 * Tests the creator academy screens against the stub backend: a tutorial's detail and its like,
 * the learning history list, sending a tutorial, and the first category's list. Each test seeds
 * tutorials or history through the creator area, builds the screen from the intent its route would
 * use, and waits with settle before checking both the screen and what the backend stored. The
 * bindings and adapters are cast to their concrete types because the screens expose them through
 * broader types.
 */
package com.cyrerio.uni.business.creator.academy

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.creator.academy.AcademyAdapter
import app.ui.binding.ActivityAcademyPostBinding
import binding.ActivityCreatorAcademyHistoryBinding
import com.cyrerio.uni.R
import com.cyrerio.uni.business.components.UniListView
import com.cyrerio.uni.business.creator.academy.detail.GallaLiaActivity
import com.cyrerio.uni.business.creator.adapter.CreatorAcademyBean
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import creator.academy.CreatorAcademyFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.FragmentCreatorAcademyBinding
import com.cyrerio.uni.business.creator.viewmodel.CreatorCenterViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.backend.CreatorArea
import stub.backend.LoginArea
import stub.backend.StubBackend
import pay.hasNoRunningRequest

/** The creator academy: a tutorial's detail and its like, the learning history, a tutorial submitted. */
@RunWith(RobolectricTestRunner::class)
class CreatorAcademyTest {

    /**
     * A getter, so each use reads the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Read at each use, so it reaches the backend that startBackend started.
     */
    private val creator get() = StubBackend.area(CreatorArea::class.java)

    @Before
    fun startBackend() {
        StubBackend.start()
        StubBackend.area(LoginArea::class.java).current = "u1"
        LoginModel.userInfo = UserInfo(uid = "u1", token = "t1")
    }

    @After
    fun stopBackend() {
        StubBackend.stop()
    }

    /**
     * Polls the condition in 10 ms steps for up to 10 s with the main looper idled in between; a
     * timeout just returns.
     */
    private fun settle(until: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!until() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Every item is cast to CreatorAcademyBean, so any other item type in the adapter throws.
     */
    private fun titles(adapter: AcademyAdapter) = adapter.data.map { (it as CreatorAcademyBean).title }

    @Test
    fun aTutorialsDetailIsShownAndJoinsTheLearningHistory() {
        // The tutorial is by "u2", so the user viewing it is not its author.
        creator.addAcademy("a1", "Build a bridge", "Building", uid = "u2")

        val detail = Robolectric.buildActivity(GallaLiaActivity::class.java,
            Intent(app, GallaLiaActivity::class.java).putExtra("academyId", "a1")
                .putExtra("fromPage", "tutorial").putExtra("fromTab", "Building")).setup().get()
        // The detail is null until the backend's answer has arrived.
        settle { detail.academyDetail != null }

        assertEquals("Build a bridge", detail.binding.tvVideoDesc.text.toString())
        // Opening the detail alone is what adds "a1" to the user's learning history.
        assertEquals(listOf("a1"), creator.learnHistory["u1"])
    }

    @Test
    fun theLearningHistoryListsTheTutorialsOpenedLatestFirst() {
        creator.addAcademy("a1", "Build a bridge", "Building")
        creator.addAcademy("a2", "Your first script", "Scripting")
        // History is kept newest first, so "a2" must head the list.
        creator.learnHistory["u1"] = mutableListOf("a2", "a1")

        // As the academy's history icon (route /creator/academy/history) opens it.
        val history = Robolectric.buildActivity(AcademyHistoryActivity::class.java,
            Intent(app, AcademyHistoryActivity::class.java)).setup().get()
        val adapter = (history.binding as ActivityCreatorAcademyHistoryBinding).list.recyclerView.adapter as AcademyAdapter
        settle { adapter.data.isNotEmpty() }

        assertEquals(listOf("Your first script", "Build a bridge"), titles(adapter))
    }

    @Test
    fun aSubmittedTutorialIsSentWithItsTitleAndLinkAndTheScreenCloses() {
        // As the academy's contribute button (route /creator/academy/post) opens it.
        val post = Robolectric.buildActivity(AcademyPostActivity::class.java,
            Intent(app, AcademyPostActivity::class.java)).setup().get()
        val form = post.binding as ActivityAcademyPostBinding
        form.nameEdit.setText("Lights at night")
        form.youtubeLinkEdit.setText("https://youtu.be/x1")
        form.btnSubmit.performClick()
        // The screen closes after the backend accepts the tutorial, so closing is what the wait
        // looks for.
        settle { post.isFinishing }

        // single() fails if nothing or more than one application was sent.
        val sent = creator.academyApplications.single()
        assertEquals("u1", sent.get("uid").asString)
        assertEquals("Lights at night", sent.get("tutorial_title").asString)
        assertEquals("https://youtu.be/x1", sent.get("tutorial_link").asString)
        assertTrue(post.isFinishing)
    }

    @Test
    fun theFirstCategoryListsEachOfItsTutorialsOnce() {
        // Two tutorials are in "Building" and one in "Scripting"; the Building page must show just
        // its two.
        creator.addAcademy("a1", "Build a bridge", "Building")
        creator.addAcademy("a2", "Roofs", "Building")
        creator.addAcademy("a3", "Your first script", "Scripting")

        // As the creator center's academy row (route /creator/academy) opens it.
        val academy = Robolectric.buildActivity(CreatorAcademyActivity::class.java,
            Intent(app, CreatorAcademyActivity::class.java)).setup().get()
        // Waits until an academy fragment is resumed, which means its category pages exist.
        settle { academy.supportFragmentManager.fragments.any { it is CreatorAcademyFragment && it.isResumed } }
        val first = academy.supportFragmentManager.fragments.filterIsInstance<CreatorAcademyFragment>()
            .single { it.getCategory() == "Building" }
        // The model comes from the fragment's own store; the wait below relies on its request
        // state.
        val model = ViewModelProvider(first)[CreatorCenterViewModel::class.java]
        val adapter = (first.binding as FragmentCreatorAcademyBinding).academyListView.recyclerView.adapter as AcademyAdapter
        // Both first-page triggers (the screen's and the list's posted one) have delivered.
        settle { adapter.data.isNotEmpty() && model.hasNoRunningRequest() }

        // A first page loaded twice would show here as repeated titles.
        assertEquals(listOf("Build a bridge", "Roofs"), titles(adapter))
    }

    @Test
    fun theBarsLikeOfATutorialIsStored() {
        creator.addAcademy("a1", "Build a bridge", "Building", uid = "u2")
        val detail = Robolectric.buildActivity(GallaLiaActivity::class.java,
            Intent(app, GallaLiaActivity::class.java).putExtra("academyId", "a1")
                .putExtra("fromPage", "tutorial").putExtra("fromTab", "Building")).setup().get()
        settle { detail.academyDetail != null }

        // The like in the bottom comment bar, not in the page body, is the one tested.
        detail.binding.bottomComment.binding.likeArea.performClick()
        settle { creator.academyLikes["a1"].orEmpty().isNotEmpty() }

        // A set, so the user's like is stored once.
        assertEquals(setOf("u1"), creator.academyLikes["a1"])
    }
}
