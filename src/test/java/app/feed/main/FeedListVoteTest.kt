/*
 * Drives the feed tab of the main screen against the stub feed backend, once to cast a vote on a
 * listed post and once to create a vote with a new post. Both tests find fragments through all,
 * which walks the activity's fragments and every nested child manager. They find the vote view
 * through voteView, a depth-first search of the view tree. Lookups are kept as lambdas and re-run
 * inside waitFor, because pages and their views appear only after loading. tearDown destroys the
 * main screen if a test built it, then stops the backend.
 */
package app.feed.main

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.Fragment
import app.ui.binding.FeedListBinding
import com.cyrerio.uni.R
import com.cyrerio.uni.business.MainActivity
import com.cyrerio.uni.business.feed.post.FeedPostActivity
import com.cyrerio.uni.business.feed.vote.FeedVoteView
import com.google.android.material.tabs.TabLayout
import feed.call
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import pay.waitFor
import vote.dialog.VoteEditDialog

/** Votes on the feed tab: one made with a new post, one cast on a listed card. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["org.libpag.PAGPlayer", "org.libpag.PAGAnimator", "org.libpag.PAGFile", "org.libpag.PAGComposition", "org.libpag.PAGLayer"])
class FeedListVoteTest {
    /**
     * Null until a test builds the main screen; tearDown skips the lifecycle calls while it is
     * null.
     */
    private var main: ActivityController<MainActivity>? = null

    @After
    fun tearDown() {
        main?.pause()?.stop()?.destroy()
        stopFeedBackend()
    }

    /**
     * Pre-order: each fragment comes before its children, to any depth.
     */
    private fun all(fragments: List<Fragment>): List<Fragment> =
        fragments.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }

    /**
     * Returns the first FeedVoteView found, checking children in order; null when the tree has
     * none.
     */
    private fun voteView(view: View): FeedVoteView? = when (view) {
        is FeedVoteView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { voteView(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun aVoteOnAListedFeedIsCountedAndShownOnItsCard() {
        val backend = feedBackend()
        // The post, made as viewer u2, has empty content and a two-option vote.
        val posted = backend.call("POST", "feeds", """{"basic_info":{"content":"","visibility":1,
            "vote_info":{"topic":"tea or coffee","options":["tea","coffee"],"effective_period":86400}}}""", viewer = "u2")
        val id = posted.data!!.asJsonObject["id"].asLong

        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = main!!.get()
        val tabs = activity.findViewById<TabLayout>(R.id.main_tabs)
        tabs.getTabAt(2)!!.select()
        // Only the page whose source argument is "foru" and whose view exists counts.
        val page = {
            all(activity.supportFragmentManager.fragments).filterIsInstance<FeedListFragment>()
                .firstOrNull { it.arguments?.getString("source") == "foru" && it.view != null }
        }
        val list = { (page()!!.binding as FeedListBinding).refreshLayout.recyclerView.apply { measure(0, 0); layout(0, 0, 1080, 1920) } }
        val options = { voteView(list())?.binding?.rvVote?.apply { measure(0, 0); layout(0, 0, 1080, 1920) } }
        // Two laid-out option rows mean the vote card is bound and can be clicked.
        waitFor { page()?.adapter?.data?.isNotEmpty() == true && options()?.childCount == 2 }

        // Child 1 is the second option, "coffee".
        options()!!.getChildAt(1).performClick()
        val stored = { backend.call("GET", "feeds/$id").data!!.asJsonObject.getAsJsonObject("vote_info") }
        // Polls the backend until option 1's count is 1, for example option_votes [0, 1] after
        // this single vote.
        waitFor { stored().getAsJsonArray("option_votes")[1].asInt == 1 }
        // the card's feed takes the counted vote from the answer, so the card shows it as voted
        waitFor { page()!!.adapter.data.first { it.feed?.id == id }.feed?.vote_info?.user_voting_indexes == listOf(1) }
        // Both counts come from the backend's answer: none for option 0, one for option 1.
        assertEquals(listOf(0, 1), page()!!.adapter.data.first { it.feed?.id == id }.feed?.vote_info?.option_votes)
    }

    @Test
    fun aVoteMadeOnThePostPageIsPostedAndListed() {
        val backend = feedBackend()
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = main!!.get()
        activity.findViewById<TabLayout>(R.id.main_tabs).getTabAt(2)!!.select()
        val feed = { all(activity.supportFragmentManager.fragments).filterIsInstance<FeedFragment>().firstOrNull { it.view != null } }
        waitFor { feed() != null }
        val app = RuntimeEnvironment.getApplication()
        // Empties the queue of started intents, so the one read after the click is the post
        // page's.
        while (shadowOf(app).nextStartedActivity != null) Unit
        feed()!!.binding.postSend.performClick()
        // peek leaves the intent queued for nextStartedActivity on the next line to take.
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val post = Robolectric.buildActivity(FeedPostActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        post.binding.etPost.setText("which one?")
        post.binding.inputMenu.binding.voteAction.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val editor = post.supportFragmentManager.fragments.filterIsInstance<VoteEditDialog>().single().binding
        val laid = { list: RecyclerView -> list.apply { measure(0, 0); layout(0, 0, 1080, 1920) } }
        val option = { i: Int -> laid(editor.rvVoteEdit).getChildAt(i).findViewById<TextView>(R.id.edit_name) }
        editor.etVoteEditTitle.setText("tea or coffee")
        option(0).text = "tea"
        // With only one option filled the confirm button stays disabled; it is enabled once the
        // second option and an expiry choice are set.
        assertFalse(editor.btnConfirm.isEnabled)
        option(1).text = "coffee"
        // Expiry item at index 2; the stored period asserted below is 3 * 86400.
        laid(editor.rvVoteExpiredSetting).getChildAt(2).findViewById<View>(R.id.item_tv).performClick()
        assertTrue(editor.btnConfirm.isEnabled)
        editor.btnConfirm.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        post.binding.tvPost.performClick()
        // The post activity finishing marks the send as done before the backend is read.
        waitFor { post.isFinishing }

        // single fails unless the feeds/tabs answer holds exactly one feed, the new post.
        val stored = backend.call("GET", "feeds/tabs").data!!.asJsonObject.getAsJsonArray("feeds").single().asJsonObject["vote_info"].asJsonObject
        assertEquals("tea or coffee", stored["topic"].asString)
        assertEquals(listOf("tea", "coffee"), stored["options"].asJsonArray.map { it.asString })
        assertEquals(3 * 86400L, stored["effective_period"].asLong)
        // after the post the feed shows its "new" page, which lists the vote with both options
        val page = {
            all(activity.supportFragmentManager.fragments).filterIsInstance<FeedListFragment>()
                .firstOrNull { it.arguments?.getString("source") == "new" && it.view != null }
        }
        // laid measures and lays out the list on each call, so its rows are bound when read.
        val list = { laid((page()!!.binding as FeedListBinding).refreshLayout.recyclerView) }
        waitFor { page()?.adapter?.data?.isNotEmpty() == true && voteView(list())?.binding?.rvVote?.let { laid(it).childCount } == 2 }
    }
}
