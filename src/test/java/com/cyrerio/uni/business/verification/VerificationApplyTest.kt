/*
 * Drives creator verification through Robolectric, from a guest sign-in to the application stored
 * on the stub backend. openTypePage seeds the guest's backend record with fan and work counts and
 * an applying value, then walks Me, settings, creator center and verification. At each step it
 * clicks a view and builds the next activity from the intent the shadow application recorded. pick
 * then taps a type card and the part it reveals on the CreatorFragment. The tests either fill the
 * two-step form and check what the backend and LoginModel hold, or check that an existing
 * application goes straight to the submitted page.
 */
package com.cyrerio.uni.business.verification

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import apply.ApplyStepTwoFragment
import apply.CreatorFragment
import apply.ApplySubmitFragment
import apply.VerificationApplyFragment
import com.cyrerio.uni.R
import com.cyrerio.uni.business.MainActivity
import com.cyrerio.uni.business.creator.CreatorCenterActivity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.LoginTestSupport.signInAsGuest
import com.cyrerio.uni.business.login.LoginTestSupport.waitFor
import com.cyrerio.uni.business.more.SettingActivity
import com.cyrerio.uni.business.timeline.MeTimelineFragment
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import settings.SettingsFragment
import stub.backend.AccountSettingsArea
import stub.backend.LoginArea
import stub.backend.StubBackend

/** Creator verification from the app's start: the type page's cards lead to the form, and the application to the backend. */
@RunWith(RobolectricTestRunner::class)
class VerificationApplyTest {

    @Before
    fun setUp() {
        // Paired with the stop in tearDown, so every test runs against a backend it started
        // itself.
        StubBackend.start()
    }

    @After
    fun tearDown() {
        StubBackend.stop()
    }

    /**
     * Builds and sets up an activity from the next intent the shadow application recorded as
     * started, so it must come right after the click that started that activity; type only chooses
     * which class is built.
     */
    private fun <T : Activity> next(type: Class<T>): T =
        Robolectric.buildActivity(type, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()

    /**
     * Flattens fragments depth-first, parents before their children, so a fragment nested at any
     * depth under an activity, such as MeTimelineFragment, can be found.
     */
    private fun allFragments(fragments: List<Fragment>): List<Fragment> =
        fragments.flatMap { listOf(it) + allFragments(it.childFragmentManager.fragments) }

    /** A new guest with enough fans and works (and [applying] on the backend): Me, settings, creator center, its verification row. */
    private fun openTypePage(applying: Int = 0): VerificationActivity {
        // The uid keys the guest's JSON record in LoginArea; the !! calls throw if sign-in left no
        // uid or no record.
        val uid = signInAsGuest().uid!!
        StubBackend.area(LoginArea::class.java).users[uid]!!.apply {
            // The fan count of 1000 also serves as the marker that the wait after MainActivity
            // polls for in LoginModel.
            addProperty("followed_num", 1000); addProperty("world_published_num", 1); addProperty("model_published_num", 5)
            add("verif", JsonObject().apply { addProperty("applying", applying) })
        }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Blocks until LoginModel holds the seeded record, so the Me page belongs to this modified
        // guest before navigation goes on.
        waitFor("the me page's user") { LoginModel.userInfo.followed_num == 1000 }
        allFragments(main.supportFragmentManager.fragments).filterIsInstance<MeTimelineFragment>().first().binding.setting.performClick()
        val settings = next(SettingActivity::class.java).supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()
        val list = settings.binding.recyclerView
        // With no real window the list has no children until measured and laid out by hand at
        // 1080×4000; without this, the search below finds nothing and first throws.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView?>(R.id.name_text)?.text == settings.getString(R.string.creator_center) }.performClick()
        // Each next call takes the intent queued by the click before it, so these steps only work
        // in this order.
        next(CreatorCenterActivity::class.java).binding.verificationContainer.performClick()
        return next(VerificationActivity::class.java)
    }

    /** Taps the type's card, then the part it shows. */
    private fun pick(activity: VerificationActivity, type: Int) {
        val page = activity.supportFragmentManager.fragments.filterIsInstance<CreatorFragment>().single()
        // Card and part per type: 1 is bottom-left with bottom-right, 2 is center with right, and
        // any other value (3 here) is the main card with left.
        val (card, part) = when (type) {
            1 -> page.binding.bottomLeftLayout to page.binding.bottomRightLayout
            2 -> page.binding.centerLayout to page.binding.rightLayout
            else -> page.binding.cardLayout to page.binding.leftLayout
        }
        card.performClick()
        // The part has to be visible after the card tap before it is tapped itself.
        assertEquals(View.VISIBLE, part.visibility)
        part.performClick()
        // Runs the main looper's pending work, so the fragment change from the part's click is
        // done before callers look up the form.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun eachTypesCardLeadsToItsFormAndTheApplicationReachesTheBackend() {
        // Each pass signs in a new guest and opens a new type page, so the lookup by current uid
        // finds only that pass's application.
        for (type in 1..3) {
            val activity = openTypePage()
            pick(activity, type)
            val form = activity.supportFragmentManager.fragments.filterIsInstance<VerificationApplyFragment>().single()
            assertEquals(type, form.applyType)
            form.binding.apply.performClick()
            // Lets the form's click commit step two before it is looked up.
            ShadowLooper.idleMainLooper()
            val step = activity.supportFragmentManager.fragments.filterIsInstance<ApplyStepTwoFragment>().single()
            step.binding.contactId.setText("ann.creator")
            step.binding.mainTheme.setText("Castles and towns")
            step.binding.submit.performClick()

            // Submission finishes asynchronously, so the backend is read only once the submitted
            // page is present.
            waitFor("the submitted page") { activity.supportFragmentManager.fragments.any { it is ApplySubmitFragment } }
            // The stored application maps type to category, the contact id to facebook and the
            // theme to main_themes.
            val application = StubBackend.area(AccountSettingsArea::class.java).verifications[LoginModel.userInfo.uid]!!
            assertEquals(type, application.get("category").asInt)
            assertEquals("ann.creator", application.get("facebook").asString)
            assertEquals("Castles and towns", application.get("main_themes").asString)
            assertEquals(type, LoginModel.userInfo.verif.applying)
            // the backend keeps it too, so a later start still finds the user applying
            assertEquals(type, StubBackend.area(LoginArea::class.java).users[LoginModel.userInfo.uid]!!.getAsJsonObject("verif")["applying"].asInt)
        }
    }

    @Test
    fun aUserAlreadyApplyingGetsTheSubmittedPage() {
        for (type in 1..3) {
            // Seeding applying with the same type that is then picked should skip the form.
            val activity = openTypePage(applying = type)
            pick(activity, type)
            val shown = activity.supportFragmentManager.fragments
            assertTrue(shown.any { it is ApplySubmitFragment } && shown.none { it is VerificationApplyFragment })
        }
    }

    @Test
    fun theCreatorPageOfAnAllRoundCreatorStartsItsCardAnimation() {
        signInAsGuest()
        // Sets category 3 on the signed-in user by copying userInfo and its verif locally; nothing
        // is written to the backend.
        LoginModel.userInfo = LoginModel.userInfo.let { it.copy(verif = it.verif.copy(category = 3)) }
        // As the creator centre's verification row opens it (route, no extras).
        val activity = Robolectric.buildActivity(VerificationActivity::class.java).setup().get()
        // Lets the page finish its setup before the animation is read.
        ShadowLooper.idleMainLooper()

        val page = activity.supportFragmentManager.fragments.filterIsInstance<CreatorFragment>().single()
        // The !! throws if the page created no animation.
        assertTrue(page.animation!!.isRunning)
    }
}
