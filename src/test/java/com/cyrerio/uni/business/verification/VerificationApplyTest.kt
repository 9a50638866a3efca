package com.cyrerio.uni.business.verification

import apply.ApplyStepTwoFragment
import apply.CreatorFragment
import apply.ApplySubmitFragment
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.LoginTestSupport.signInAsGuest
import com.cyrerio.uni.business.login.LoginTestSupport.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stub.backend.AccountSettingsArea
import stub.backend.StubBackend

/** Creator verification: the filled-out application reaches the backend and the submitted page shows. */
@RunWith(RobolectricTestRunner::class)
class VerificationApplyTest {

    @Before
    fun setUp() {
        StubBackend.start()
    }

    @After
    fun tearDown() {
        StubBackend.stop()
    }

    @Test
    fun aWorldCreatorApplicationIsStoredAndTheSubmittedPageShows() {
        val uid = signInAsGuest().uid!!
        val activity = Robolectric.buildActivity(VerificationActivity::class.java).setup().get()
        // What the apply button does for a qualified user (VerifyApplyClickListener): the form step.
        val form = ApplyStepTwoFragment().apply { stepType = 1 }
        activity.addFragment(form, true)
        ShadowLooper.idleMainLooper()

        form.binding.contactId.setText("ann.creator")
        form.binding.mainTheme.setText("Castles and towns")
        assertTrue(form.binding.submit.isEnabled)
        form.binding.submit.performClick()

        val applications = StubBackend.area(AccountSettingsArea::class.java).verifications
        waitFor("the submitted page") { activity.supportFragmentManager.fragments.any { it is ApplySubmitFragment } }
        val application = applications[uid]!!
        assertEquals(1, application.get("category").asInt)
        assertEquals("ann.creator", application.get("facebook").asString)
        assertEquals("Castles and towns", application.get("main_themes").asString)
        assertEquals(1, LoginModel.userInfo.verif.applying)
    }

    @Test
    fun theCreatorPageOfAnAllRoundCreatorStartsItsCardAnimation() {
        signInAsGuest()
        LoginModel.userInfo = LoginModel.userInfo.let { it.copy(verif = it.verif.copy(category = 3)) }
        // As the creator centre's verification row opens it (route, no extras).
        val activity = Robolectric.buildActivity(VerificationActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()

        val page = activity.supportFragmentManager.fragments.filterIsInstance<CreatorFragment>().single()
        assertTrue(page.animation!!.isRunning)
    }
}
