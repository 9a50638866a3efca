/*
 * Checks the post page's input rules with one Robolectric activity: tvPost is enabled only while
 * etPost has text, input is cut at 1000 characters, and tvPostCount shows the length against that
 * limit.
 */
package com.cyrerio.uni.business.feed.post

import android.content.Intent
import feed.feedBackend
import feed.stopFeedBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The post page's text rules: the post button needs text, and the text stops at 1000 characters. */
@RunWith(RobolectricTestRunner::class)
class FeedPostTextRulesTest {

    @After
    fun tearDown() = stopFeedBackend()

    @Test
    fun thePostButtonNeedsTextAndTheTextStopsAtItsLimit() {
        // The backend is started inside the test, since there is no @Before here; tearDown still
        // stops it.
        feedBackend()
        // FeedFragment's post button: buildUri("/feed/post").start(null, null), no extras
        val activity = Robolectric.buildActivity(FeedPostActivity::class.java, Intent()).setup().get()
        activity.binding.etPost.setText("hi")
        assertTrue(activity.binding.tvPost.isEnabled)
        activity.binding.etPost.setText("")
        assertFalse(activity.binding.tvPost.isEnabled)

        // 1005 characters are set, the field keeps 1000, and the counter reads length/limit, that
        // is "1000/1000".
        activity.binding.etPost.setText("a".repeat(1005))
        assertEquals(1000, activity.binding.etPost.text!!.length)
        assertEquals("1000/1000", activity.binding.tvPostCount.text.toString())
    }
}
