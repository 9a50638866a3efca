/*
 * Exercises TopicDetailActivity for the topic "cats" against the feed stub that feedBackend starts
 * and stopFeedBackend stops. post builds a feed's content as tag/text JSON objects inside "[[" and
 * "]]" and sends it as a given user; a "sharp" tag carries the topic name. The tests check four
 * things: only feeds naming the topic are listed and a tap opens FeedDetailActivity; worlds whose
 * intro has #cats show when no feed names the topic; a reacted feed comes first; and deleting an
 * unrelated post keeps the topic's feed listed after the page resumes.
 */
package com.cyrerio.uni.business.topic

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cyrerio.uni.business.components.UniListView
import app.topic.ui.TopicFeedFragment
import com.cyrerio.uni.R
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
import com.cyrerio.uni.business.feed.detail.FeedDetailActivity
import org.robolectric.annotation.Config
import stub.backend.FeedTopicCommentRoutes
import stub.backend.HomeArea
import stub.backend.StubBackend
import app.topic.ui.TopicWorksFragment
import android.os.Looper
import app.feed.main.FeedDetailFragment
import com.cyrerio.uni.business.feed.bean.FeedBean
import com.google.gson.Gson

@RunWith(RobolectricTestRunner::class)
// libpag's native player (the like animation's PAGView) has no JVM library: the native calls of its player, animator and file answer nothing
@Config(instrumentedPackages = ["org.libpag.PAGPlayer", "org.libpag.PAGAnimator", "org.libpag.PAGFile", "org.libpag.PAGComposition", "org.libpag.PAGLayer"])
class TopicDetailActivityTest {
    /**
     * Assigned in setUp from feedBackend and used by post and by the direct calls in the tests.
     */
    private lateinit var backend: FeedTopicCommentRoutes

    @Before
    fun setUp() {
        backend = feedBackend()
    }

    @After
    fun tearDown() = stopFeedBackend()

    private fun post(vararg tags: Pair<String, String>, uid: String = "u2") {
        // For example, ("text" to "my cat ", "sharp" to "cats") gives
        // [[{\"tag\":\"text\",\"text\":\"my cat \"},{\"tag\":\"sharp\",\"text\":\"cats\"}]]. The
        // quotes are escaped because the whole thing sits inside the JSON string "content".
        val content = tags.joinToString(",", "[[", "]]") { (tag, text) -> """{\"tag\":\"$tag\",\"text\":\"$text\"}""" }
        // The feed is posted with visibility 1, as u2 unless another uid is given.
        backend.call("POST", "feeds", """{"basic_info":{"content":"$content","visibility":1}}""", viewer = uid)
    }

    @Test
    fun topicPageListsTheFeedsThatNameTheTopic() {
        post("text" to "my cat ", "sharp" to "cats")
        // A feed with no sharp tag is the one that must not be listed.
        post("text" to "no topic here")
        // as a topic link in a feed's text opens it (LinkSpan): the topic name under "topic"
        val activity = Robolectric.buildActivity(TopicDetailActivity::class.java, Intent().putExtra("topic", "cats"))
            .setup().get()

        val feeds = { activity.supportFragmentManager.fragments.filterIsInstance<TopicFeedFragment>().firstOrNull() }
        // Waits until the feed fragment is added and its adapter holds data.
        waitFor { feeds()?.let { it.isAdded && it.adapter.data.isNotEmpty() } == true }
        val list = feeds()!!.binding.refreshLayout.recyclerView
        // A RecyclerView creates its row views only when it is measured and laid out; 1080×1920
        // gives room for the rows.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // Rows without a tv_feed view are dropped by mapNotNull.
        val texts = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.tv_feed)?.text?.toString() }
        // Only the tagged feed may be listed; the untagged one is excluded.
        assertEquals(1, texts.size)
        assertEquals(true, texts[0].contains("my cat"))
        assertEquals("cats", activity.binding.topicName.text.toString())

        // a tap on the feed's text opens it
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_feed) }.single { it != null }.performClick()
        // Robolectric records the started intent, and nextStartedActivity takes it from that
        // record.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(FeedDetailActivity::class.java.name, started.component!!.className)
        // The id extra must be the first listed feed's id, as a string.
        assertEquals(feeds()!!.adapter.data[0].feed!!.id.toString(), started.getStringExtra("id"))
    }

    /**
     * Collects the text of every TextView under view, depth first; other leaf views add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aTopicNoFeedNamesOpensOnTheWorldsThatNameIt() {
        val home = StubBackend.area(HomeArea::class.java)
        // Only w1's intro names #cats; w2 names a different topic and must not be shown.
        home.addWorld("w1", "Castle", uid = "u2")["intro"] = "a tall castle #cats"
        home.addWorld("w2", "Tower", uid = "u2")["intro"] = "#dogs only"
        val activity = Robolectric.buildActivity(TopicDetailActivity::class.java, Intent().putExtra("topic", "cats"))
            .setup().get()

        // Each call finds the works fragment that has a view and measures and lays out its list
        // again, so every check sees current rows.
        val list = {
            activity.supportFragmentManager.fragments.filterIsInstance<TopicWorksFragment>().firstOrNull { it.view != null }
                ?.requireView()?.findViewById<UniListView>(R.id.refresh_layout)?.recyclerView?.apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        }
        // An absent list or adapter counts as zero items, so the wait keeps going until rows
        // exist.
        waitFor { (list()?.adapter?.itemCount ?: 0) > 0 }
        val shown = texts(list()!!)
        assertEquals(true, shown.contains("Castle"))
        assertEquals(false, shown.contains("Tower"))
    }

    @Test
    fun theTopicsFeedsShowHottestFirst() {
        // The id of the feed about to get a reaction is read from the creation response.
        val loved = backend.call("POST", "feeds", """{"basic_info":{"content":"[[{\"tag\":\"sharp\",\"text\":\"cats\"}]]","visibility":1}}""", viewer = "u2")
            .data!!.asJsonObject["id"].asLong
        // One reaction goes to the first feed, and the second feed, posted later, gets none. A hot
        // sort should therefore put the older feed first.
        backend.call("POST", "feeds/$loved/react", "{}")
        post("text" to "quiet cat ", "sharp" to "cats")
        // the page opens on its default sort, "hot"
        val activity = Robolectric.buildActivity(TopicDetailActivity::class.java, Intent().putExtra("topic", "cats"))
            .setup().get()

        val feeds = { activity.supportFragmentManager.fragments.filterIsInstance<TopicFeedFragment>().firstOrNull() }
        // Waits until both feeds are listed before checking their order.
        waitFor { feeds()?.let { it.isAdded && it.adapter.data.size == 2 } == true }
        // The reacted feed must be listed first.
        assertEquals(loved.toString(), feeds()!!.adapter.data[0].feed!!.id.toString())
    }

    @Test
    fun deletingAnotherPostLeavesTheTopicsFeedShown() {
        post("text" to "my cat ", "sharp" to "cats")
        // the signed-in user's own post, which does not name the topic
        val mine = Gson().fromJson(backend.call("POST", "feeds",
            """{"basic_info":{"content":"[[{\"tag\":\"text\",\"text\":\"mine\"}]]","visibility":1}}""").data, FeedBean::class.java)
        // The controller is kept, not just the activity, so the page can be paused and resumed
        // around the detail screen.
        val topic = Robolectric.buildActivity(TopicDetailActivity::class.java, Intent().putExtra("topic", "cats")).setup()
        val feeds = { topic.get().supportFragmentManager.fragments.filterIsInstance<TopicFeedFragment>().firstOrNull() }
        waitFor { feeds()?.let { it.isAdded && it.adapter.data.isNotEmpty() } == true }

        // the user opens that post and deletes it from its more sheet, as FeedDetailActivityTest does
        topic.pause().stop()
        // The detail screen gets the post as id, feed and source extras.
        val intent = Intent().putExtra("id", mine.id.toString()).putExtra("feed", mine).putExtra("source", "share")
        val detail = Robolectric.buildActivity(FeedDetailActivity::class.java, intent).setup().get()
        detail.binding.toolbarMore.performClick()
        // Idling lets the more sheet's fragment be added before its rows are looked up.
        shadowOf(Looper.getMainLooper()).idle()
        // The sheet's rows are laid out so they exist, and the single row labelled delete_post is
        // clicked.
        val rows = detail.supportFragmentManager.fragments.filterIsInstance<FeedDetailFragment>().single().getContentVb().recycler
        rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
        (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.operate_label) }
            .single { it.text == detail.getString(R.string.delete_post) }.performClick()
        // Waits until the detail screen finishes, which the test takes as the sign that the delete
        // has gone through.
        waitFor { detail.isFinishing }
        // Bringing the topic page back runs its restart and resume path with the post gone.
        topic.restart().resume()

        // back on the topic page, its one feed is still listed
        val list = feeds()!!.binding.refreshLayout.recyclerView
        // The list is laid out again so its rows reflect the data after resume.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val texts = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.tv_feed)?.text?.toString() }
        // Still exactly one row: the topic's feed survives the deletion of the unrelated post.
        assertEquals(1, texts.size)
        assertEquals(true, texts[0].contains("my cat"))
    }
}
