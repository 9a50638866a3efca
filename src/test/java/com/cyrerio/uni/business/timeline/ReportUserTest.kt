/*
 * Fills in ReportActivity's reason row and text, submits, and reads the report that the stub's
 * AccountSettingsArea stored. The first test reports user u2 from the profile. The second reports
 * post 42 as FeedDetailFragment opens it, with type 4, where the photo area is hidden and no pic
 * field is sent. Both tests wait until a report is stored and the activity is finishing, then
 * check each field. single() makes a report sent twice fail.
 */
package com.cyrerio.uni.business.timeline

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.LinearLayout
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pay.waitFor
import stub.backend.AccountSettingsArea
import stub.backend.StubBackend
import java.time.Duration

/** A report of a user, as the profile's report option opens it, reaches the backend. */
@RunWith(RobolectricTestRunner::class)
class ReportUserTest {

    @Before
    fun setUp() {
        StubBackend.start()
        LoginModel.userInfo = UserInfo(uid = "u1", token = "t1")
    }

    @After
    fun tearDown() {
        StubBackend.stop()
        LoginModel.userInfo = UserInfo()
    }

    @Test
    fun pickedReasonAndTextAreSentAndTheScreenCloses() {
        val intent = Intent().putExtra("id", "u2").putExtra("pageName", "profile")
        val activity = Robolectric.buildActivity(ReportActivity::class.java, intent).setup().get()
        val rows = activity.findViewById<LinearLayout>(R.id.layout)
        // Child 1 of the reason rows is the sexual harassment reason, as asserted below.
        rows.getChildAt(1).performClick()
        activity.findViewById<EditText>(R.id.edit_text).setText("keeps sending spam")
        activity.findViewById<android.view.View>(R.id.submit).performClick()

        val reports = StubBackend.area(AccountSettingsArea::class.java).reports
        // Waits up to 5 seconds of wall time. Each round advances the main looper by 50 ms and
        // sleeps 20 ms, so work on other threads can progress.
        val deadline = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < deadline && !(reports.isNotEmpty() && activity.isFinishing)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }

        // single() fails when there is no report or more than one.
        val report = reports.single()
        assertEquals("u2", report.get("id").asString)
        assertEquals(activity.getString(R.string.sexual_harassment), report.get("reason").asString)
        assertEquals("keeps sending spam", report.get("detail").asString)
        // Opened without a type extra, the user report is sent with type 0.
        assertEquals(0, report.get("type").asInt)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aPostsReportGoesWithoutAPictureToThePostsReport() {
        // as a post's report option (FeedDetailFragment) opens it
        val intent = Intent().putExtra("feed_id", 42L).putExtra("source", "feed_detail").putExtra("type", 4)
        val activity = Robolectric.buildActivity(ReportActivity::class.java, intent).setup().get()
        // For a post report, the photo area is gone before anything is clicked.
        assertEquals(android.view.View.GONE, activity.findViewById<android.view.View>(R.id.photo_area).visibility)
        // Child 3 is the scamming reason checked below.
        activity.findViewById<LinearLayout>(R.id.layout).getChildAt(3).performClick()
        activity.findViewById<EditText>(R.id.edit_text).setText("a scam link")
        activity.findViewById<android.view.View>(R.id.submit).performClick()

        val reports = StubBackend.area(AccountSettingsArea::class.java).reports
        waitFor { reports.isNotEmpty() && activity.isFinishing }

        val report = reports.single()
        // The long extra 42 reaches the backend as the string "42".
        assertEquals("42", report.get("feed_id").asString)
        assertEquals(activity.getString(R.string.scamming), report.get("reason").asString)
        assertEquals("a scam link", report.get("detail").asString)
        assertEquals("feed_detail", report.get("source").asString)
        // The report has no pic key at all, not merely an empty one.
        assertTrue(!report.has("pic"))
    }
}
