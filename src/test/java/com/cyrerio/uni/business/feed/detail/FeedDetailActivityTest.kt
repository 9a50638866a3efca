package com.cyrerio.uni.business.feed.detail

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import app.feed.main.FeedDetailFragment
import com.cyrerio.uni.R
import org.robolectric.Shadows.shadowOf
import com.cyrerio.uni.business.feed.bean.FeedBean
import com.google.gson.Gson
import feed.call
import feed.feedBackend
import feed.stopFeedBackend
import pay.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stub.backend.FeedTopicCommentRoutes

@RunWith(RobolectricTestRunner::class)
// libpag's native player (the like animation's PAGView) has no JVM library: the native calls of its player, animator and file answer nothing
@Config(instrumentedPackages = ["org.libpag.PAGPlayer", "org.libpag.PAGAnimator", "org.libpag.PAGFile", "org.libpag.PAGComposition", "org.libpag.PAGLayer"])
class FeedDetailActivityTest {
    private lateinit var backend: FeedTopicCommentRoutes
    private lateinit var feed: FeedBean

    @Before
    fun setUp() {
        backend = feedBackend()
        // another user's post, its text as the post page sends it (link tags)
        val posted = backend.call("POST", "feeds",
            """{"basic_info":{"content":"[[{\"tag\":\"text\",\"text\":\"sunny day\"}]]","visibility":1}}""", viewer = "u2")
        feed = Gson().fromJson(posted.data, FeedBean::class.java)
    }

    @After
    fun tearDown() = stopFeedBackend()

    /** As a feed card opens it (FeedListFragment / FeedCardClickListener): the id and the feed. */
    private fun open(): FeedDetailActivity {
        val intent = Intent().putExtra("id", feed.id.toString()).putExtra("feed", feed).putExtra("source", "share")
        return Robolectric.buildActivity(FeedDetailActivity::class.java, intent).setup().get()
    }

    private fun stored() = backend.call("GET", "feeds/${feed.id}").data!!.asJsonObject

    @Test
    fun detailShowsTheFeedAndALikeReachesTheBackend() {
        val activity = open()
        waitFor { activity.binding.tvFeed.text.toString().contains("sunny day") }

        activity.binding.likeArea.performClick()
        waitFor { stored()["like_num"].asInt == 1 }
        assertTrue(stored()["is_like"].asBoolean)
        assertEquals("1", activity.binding.likeCount.text.toString())
    }

    @Test
    fun aSentCommentIsStoredOnTheFeed() {
        val activity = open()
        activity.binding.bottomComment.editText.setText("nice one")
        activity.binding.bottomComment.binding.btnReplySend.performClick()
        waitFor { stored()["comment_num"].asInt == 1 }
        val page = backend.call("POST", "comments", """{"id":"${feed.id}","page_num":1,"page_size":20}""")
        val comment = page.data!!.asJsonObject.getAsJsonArray("comments")[0].asJsonObject
        assertEquals("u1", comment.getAsJsonObject("profile")["uid"].asString)
        assertTrue(comment["content"].asString, comment["content"].asString.contains("nice one"))
    }

    @Test
    fun aTappedVoteOptionIsCountedOnce() {
        val posted = backend.call("POST", "feeds", """{"basic_info":{"content":"","visibility":1,
            "vote_info":{"topic":"tea or coffee","options":["tea","coffee"],"effective_period":86400}}}""", viewer = "u2")
        feed = Gson().fromJson(posted.data, FeedBean::class.java)
        val activity = open()
        val options = activity.binding.voteArea.binding.rvVote
        waitFor { options.measure(0, 0); options.layout(0, 0, 1080, 1920); options.childCount == 2 }

        options.getChildAt(1).performClick()
        waitFor { stored().getAsJsonObject("vote_info").getAsJsonArray("option_votes")[1].asInt == 1 }
        // the user has voted: a second tap sends nothing more
        waitFor { activity.binding.voteArea.currentFeed?.vote_info?.user_voting_indexes?.isNotEmpty() == true }
        options.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(200)
        val votes = stored().getAsJsonObject("vote_info").getAsJsonArray("option_votes").map { it.asInt }
        assertEquals(listOf(0, 1), votes)
    }

    @Test
    fun theAuthorDeletesTheFeedFromTheMoreSheet() {
        val posted = backend.call("POST", "feeds",
            """{"basic_info":{"content":"[[{\"tag\":\"text\",\"text\":\"mine\"}]]","visibility":1}}""")
        feed = Gson().fromJson(posted.data, FeedBean::class.java)
        val activity = open()
        activity.binding.toolbarMore.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<FeedDetailFragment>().single()
        val rows = sheet.getContentVb().recycler
        rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
        val delete = (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.operate_label) }
            .single { it.text == activity.getString(R.string.delete_post) }
        delete.performClick()

        waitFor { activity.isFinishing }
        assertEquals(404, backend.call("GET", "feeds/${feed.id}").code)
    }

    private fun texts(view: android.view.View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theCommentTabListsTheFeedsComments() {
        backend.call("POST", "comments/create-comments",
            """{"id":"${feed.id}","type":"feed","content":"[[{\"tag\":\"text\",\"text\":\"lovely\"}]]"}""", viewer = "u2")
        val activity = open()
        val list = {
            activity.supportFragmentManager.fragments.filterIsInstance<app.comment4.FeedCommentFragment>()
                .firstOrNull()?.binding?.commentList?.recyclerView
        }
        waitFor {
            list()?.let { it.measure(0, 0); it.layout(0, 0, 1080, 1920); texts(it).any { t -> t.contains("lovely") } } == true
        }
        // The comment tab (found by its type, as MomentTabs tags it) shows the loaded total.
        val label = activity.binding.momentTab.findViewWithTag<android.view.View>("comment").findViewById<TextView>(R.id.tab_motion_count)
        assertEquals("1 " + activity.getString(R.string.comments), label.text.toString())
    }
    @Test
    fun theCommentsAuthorDeletesItFromItsLongPressSheet() {
        backend.call("POST", "comments/create-comments",
            """{"id":"${feed.id}","type":"feed","content":"[[{\"tag\":\"text\",\"text\":\"oops\"}]]"}""")
        val activity = open()
        val list = {
            activity.supportFragmentManager.fragments.filterIsInstance<app.comment4.FeedCommentFragment>()
                .firstOrNull()?.binding?.commentList?.recyclerView
        }
        var row: android.view.View? = null
        waitFor {
            list()?.let { rv ->
                rv.measure(0, 0); rv.layout(0, 0, 1080, 1920)
                row = (0 until rv.childCount).map { rv.getChildAt(it) }.firstOrNull { texts(it).any { t -> t.contains("oops") } }
            }
            row != null
        }
        row!!.performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<app.click.CommentActionDialog>().single()
        sheet.requireView().findViewById<android.view.View>(R.id.delete).performClick()

        // The sheet closes once the backend has deleted it, and the list no longer shows it.
        waitFor { activity.supportFragmentManager.fragments.none { it is app.click.CommentActionDialog } }
        assertEquals(0, backend.call("POST", "comments", """{"id":"${feed.id}","page_num":1,"page_size":20}""")
            .data!!.asJsonObject.getAsJsonArray("comments").size())
        waitFor { (list()!!.adapter as app.comment4.CommentAdapter).data.none { (it as? com.cyrerio.uni.business.mention.entity.CommentBean)?.content?.contains("oops") == true } }
    }
}
