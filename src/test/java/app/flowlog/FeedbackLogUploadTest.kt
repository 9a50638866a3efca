/*
 * Checks the feedback screen's log upload against `StubBackend`, which is started and stopped
 * around the test. A guest signs in and the feedback screen opens. A click on its fourth icon must
 * show the "sent successfully" toast and leave exactly one handled task in the Logan logger. That
 * task's request parameters must carry the guest's uid as `unionId`.
 */
package app.flowlog

import com.cyrerio.uni.R
import com.cyrerio.uni.business.feedback.FeedBackActivity
import com.cyrerio.uni.business.login.LoginTestSupport.signInAsGuest
import com.cyrerio.uni.business.login.LoginTestSupport.waitFor
import com.dianping.logan.LoganControlCenter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stub.backend.StubBackend

/** The feedback screen's log upload: today's Logan log is queued to send, tagged with the user. */
@RunWith(RobolectricTestRunner::class)
class FeedbackLogUploadTest {

    @Before
    fun setUp() {
        StubBackend.start()
    }

    @After
    fun tearDown() {
        StubBackend.stop()
    }

    @Test
    fun theUploadButtonQueuesTodaysLogWithTheUserAndSaysItWasSent() {
        // The guest's uid is kept to match against the uploaded request's parameters.
        val uid = signInAsGuest().uid
        val activity = Robolectric.buildActivity(FeedBackActivity::class.java).setup().get()
        // The icon must be on screen for the click to stand for a user's tap.
        assertTrue(activity.binding.fourthIconView.isShown)

        activity.binding.fourthIconView.performClick()

        val sent = activity.getString(R.string.sent_successfully)
        // Compares with the latest toast only, so an earlier toast with other text does not count.
        waitFor("the upload queued") { ShadowToast.getTextOfLatestToast() == sent }
        // `single()` fails if the logger handled no task or more than one.
        val task = LoganControlCenter.a!!.logger!!.handled.single()
        assertEquals(2, task.type)
        assertEquals(uid, task.item!!.request!!.requestParams["unionId"])
    }
}
