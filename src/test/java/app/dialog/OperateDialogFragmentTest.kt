/*
 * Opens the post detail page for a post that another viewer created on the stub feed backend. It
 * then checks the sheet behind the toolbar's more button: which rows it lists and what the report
 * row starts. The backend is made in setUp and stopped in tearDown. The post is created through
 * the backend before the activity is built, and the test waits until its text appears before
 * touching the toolbar.
 */
package app.dialog

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import app.feed.main.FeedDetailFragment
import com.cyrerio.uni.R
import com.cyrerio.uni.business.feed.bean.FeedBean
import com.cyrerio.uni.business.feed.detail.FeedDetailActivity
import com.cyrerio.uni.business.timeline.ReportActivity
import com.google.gson.Gson
import feed.call
import feed.feedBackend
import feed.stopFeedBackend
import pay.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.backend.FeedTopicCommentRoutes

@RunWith(RobolectricTestRunner::class)
// libpag's native player (the feed page's like animation) has no JVM library
@Config(instrumentedPackages = ["org.libpag.PAGPlayer", "org.libpag.PAGAnimator", "org.libpag.PAGFile", "org.libpag.PAGComposition", "org.libpag.PAGLayer"])
class OperateDialogFragmentTest {
    /**
     * Set in setUp before every test; the test uses it to create the post it opens.
     */
    private lateinit var backend: FeedTopicCommentRoutes

    @Before
    fun setUp() {
        backend = feedBackend()
    }

    @After
    fun tearDown() = stopFeedBackend()

    /** The post page's "more" sheet on another user's post: its buttons come from the arguments; report opens the report page and closes the sheet. */
    @Test
    fun anotherUsersPostOffersDislikeAndReportAndReportOpensTheReportPage() {
        // The post is created as viewer "u2", which the test relies on for the other-user case the
        // sheet is checked against.
        val posted = backend.call("POST", "feeds",
            """{"basic_info":{"content":"[[{\"tag\":\"text\",\"text\":\"not mine\"}]]","visibility":1}}""", viewer = "u2")
        val feed = Gson().fromJson(posted.data, FeedBean::class.java)
        // The intent carries the id as a string, the whole parsed FeedBean and a source of
        // "share".
        val intent = Intent().putExtra("id", feed.id.toString()).putExtra("feed", feed).putExtra("source", "share")
        val activity = Robolectric.buildActivity(FeedDetailActivity::class.java, intent).setup().get()
        waitFor { activity.binding.tvFeed.text.toString().contains("not mine") }

        activity.binding.toolbarMore.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // single fails if no FeedDetailFragment, or more than one, is attached after the click.
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<FeedDetailFragment>().single()
        val rows = sheet.getContentVb().recycler
        // Rows exist only after measure and layout; without them childCount would be 0 and the
        // label list empty.
        rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
        val labels = (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.operate_label) }
        assertEquals(listOf(activity.getString(R.string.dislike), activity.getString(R.string.report)), labels.map { it.text.toString() })

        // Index 1 is the report row, following the label order asserted just above.
        labels[1].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ReportActivity::class.java.name, started.component?.className)
        // -1 is the default for a missing extra, so a missing feed_id fails this comparison.
        assertEquals(feed.id, started.getLongExtra("feed_id", -1))
        assertEquals(4, started.getIntExtra("type", 0))
        // The sheet closes after the click has been handled, so the test waits until no
        // FeedDetailFragment remains instead of asserting at once.
        waitFor { activity.supportFragmentManager.fragments.none { it is FeedDetailFragment } }
    }
}
