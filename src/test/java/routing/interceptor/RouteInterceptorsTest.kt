/*
 * Starts MainActivity against the feed stub backend, switches to the third tab and taps its
 * feedback icon, then checks that FeedBackActivity was started. tearDown destroys the activity if
 * it was built and stops the feed backend.
 */
package routing.interceptor

import android.view.View
import com.cyrerio.uni.R
import com.cyrerio.uni.business.MainActivity
import com.cyrerio.uni.business.feedback.FeedBackActivity
import com.google.android.material.tabs.TabLayout
import feed.feedBackend
import feed.stopFeedBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import pay.waitFor

/**
 * A route the app opens passes the app's own global interceptors (BackendInterceptor, then
 * BusinessInterceptor), each of which lets it go on, and the page opens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["org.libpag.PAGPlayer", "org.libpag.PAGAnimator", "org.libpag.PAGFile", "org.libpag.PAGComposition", "org.libpag.PAGLayer"])
class RouteInterceptorsTest {
    /**
     * Null until the test builds the activity, so tearDown skips destroying it if the test failed
     * before that.
     */
    private var main: ActivityController<MainActivity>? = null

    @After
    fun tearDown() {
        main?.pause()?.stop()?.destroy()
        stopFeedBackend()
    }

    @Test
    fun theFeedTabsFeedbackRoutePassesTheInterceptorsAndOpens() {
        feedBackend()
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = main!!.get()
        // Index 2 is the third tab; the feedback icon can only be found once that tab's content is
        // in place.
        activity.findViewById<TabLayout>(R.id.main_tabs).getTabAt(2)!!.select()
        waitFor { activity.findViewById<View>(R.id.iv_feedback) != null }
        val app = RuntimeEnvironment.getApplication()
        // Drains the intents already started by MainActivity and its tabs, so the next intent read
        // is the one from the feedback tap.
        while (shadowOf(app).nextStartedActivity != null) Unit

        activity.findViewById<View>(R.id.iv_feedback).performClick()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }

        assertEquals(FeedBackActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }
}
