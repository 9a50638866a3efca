/*
 * Checks that ThrowableReportTask sends what ThrowableTracker has gathered to analytics and then
 * empties it. A listener added to AnalyticsManager before each test keeps the properties of each
 * app_throwable_handler event. The shared records are cleared before and after each test, so
 * throwables from other tests cannot change the counts.
 */
package app.errors

import analytics.AnalyticsManager
import android.app.Application
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ThrowableReportTaskTest {

    private val sent = mutableListOf<JSONObject>()
    private val listener = object : AnalyticsManager.TrackListener {
        override fun onTrack(eventName: String, properties: JSONObject, logTime: Long) {
            // Other event names are ignored, so sent holds only throwable reports.
            if (eventName == "app_throwable_handler") sent += properties
        }
    }

    @Before fun start() {
        ThrowableTracker.records.clear()
        AnalyticsManager.listeners.add(listener)
    }

    @After fun stop() {
        AnalyticsManager.listeners.remove(listener)
        ThrowableTracker.records.clear()
    }

    @Test
    fun aRepeatedThrowableIsReportedOnceWithItsCountAndTheRecordsEmpty() {
        val error = IllegalStateException("boom")
        // The same code and error tracked twice, plus one different entry, should give two
        // reports: A0001 with count 2 and one for A0002.
        repeat(2) { ThrowableTracker.track("A0001", "load failed", error) }
        ThrowableTracker.track("A0002", "other", RuntimeException("other"))

        ThrowableReportTask().run()

        assertEquals(2, sent.size)
        val first = sent.first { it.getString("uniErrCode") == "A0001" }
        assertEquals(2L, first.getLong("count"))
        assertEquals("normal", first.getString("level"))
        assertTrue(ThrowableTracker.records.isEmpty())
    }
}
