/*
 * A Robolectric test that fills in FeedBackActivity as a guest, picks one picture and sends it. It
 * then checks three things: the feedback the stub backend recorded, the picture's bytes in the OSS
 * bucket under the guest's uid, and the success dialog's text. StubBackend is started before the
 * test and stopped after it.
 */
package com.cyrerio.uni.business.feedback

import androidx.fragment.app.DialogFragment
import com.cyrerio.uni.business.explorer.pickPictures
import com.cyrerio.uni.business.login.LoginTestSupport.signInAsGuest
import com.cyrerio.uni.business.login.LoginTestSupport.waitFor
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stub.backend.AccountSettingsArea
import stub.backend.OssArea
import stub.backend.StubBackend

/** Feedback: the problem, a contact and a picture are sent, and the screen says it was sent. */
@RunWith(RobolectricTestRunner::class)
class FeedbackTest {

    @Before
    fun setUp() {
        StubBackend.start()
    }

    @After
    fun tearDown() {
        StubBackend.stop()
    }

    @Test
    fun submittedFeedbackReachesTheBackendAndTheSuccessDialogShows() {
        // The guest's uid is used twice below: to check the feedback's owner and to build the
        // picture's OSS path.
        val uid = signInAsGuest().uid
        val activity = Robolectric.buildActivity(FeedBackActivity::class.java).setup().get()
        // The send view starts disabled before anything is entered.
        assertTrue(!activity.binding.hintView.isEnabled)

        // The problem text is padded with spaces; the stored content below has them trimmed.
        activity.binding.secondEditText.setText("  The game freezes on start  ")
        activity.binding.firstEditText.setText("me@example.com")
        // Laying out the grid creates its first cell, whose click opens the picker.
        val grid = activity.binding.firstRecyclerView.apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        val picture = pickPictures(activity, 1) { grid.getChildAt(0).performClick() }.single()
        // Once the problem, the contact and a picture are in, the send view is enabled.
        assertTrue(activity.binding.hintView.isEnabled)
        activity.binding.hintView.performClick()

        val feedbacks = StubBackend.area(AccountSettingsArea::class.java).feedbacks
        // The dialog shown under the "user_confirm_dialog" tag marks the end of the send, so the
        // checks on the backend come after it.
        waitFor("the success dialog") {
            activity.supportFragmentManager.findFragmentByTag("user_confirm_dialog") != null
        }
        assertEquals(1, feedbacks.size)
        assertEquals("The game freezes on start", feedbacks[0].get("content").asString)
        assertEquals("me@example.com", feedbacks[0].get("contact").asString)
        assertEquals(uid, feedbacks[0].get("uid").asString)
        // the picture's key names its object in OSS
        val key = feedbacks[0].getAsJsonArray("images").single().asString
        // Each returned image key names the object at feedback/image/<uid>/<key> in the bucket,
        // and its bytes must equal the picked picture.
        assertArrayEquals(picture, StubBackend.area(OssArea::class.java).buckets["example-media-bucket"]!!["feedback/image/$uid/$key"])
        val dialog = activity.supportFragmentManager.findFragmentByTag("user_confirm_dialog") as DialogFragment
        // The dialog receives its message through the "desc" argument, which must be the feedback
        // success string.
        assertEquals(activity.getString(com.cyrerio.uni.R.string.desc_feedback_success), dialog.requireArguments().getString("desc"))
    }
}
