/*
 * Robolectric tests that drive FeedPostActivity through its views and then check what the stub
 * feed backend stored. setUp takes the routes from feedBackend() before each test, and tearDown
 * calls stopFeedBackend() after it. The tests type into etPost and tap tvPost, then wait for the
 * activity to finish before reading the backend, because that is when the post is done. The edit
 * tests first seed a feed straight through the routes with postFeed. They then open that feed's
 * detail page, tap the sheet's edit row, and build the post page from the intent the sheet
 * started.
 */
package com.cyrerio.uni.business.feed.post

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.feed.main.FeedDetailFragment
import app.feed2.FeedVisibleEditDialog
import com.cyrerio.uni.R
import com.cyrerio.uni.business.feed.bean.FeedBean
import com.cyrerio.uni.business.explorer.pickPictures
import com.cyrerio.uni.business.feed.detail.FeedDetailActivity
import com.google.gson.Gson
import org.robolectric.RuntimeEnvironment
import feed.call
import feed.feedBackend
import feed.stopFeedBackend
import pay.waitFor
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.backend.FeedTopicCommentRoutes
import stub.backend.OssArea
import stub.backend.StubBackend
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FeedPostActivityTest {
    /**
     * The routes both seed feeds (postFeed) and read them back (feedsInBackend and feeds/{id});
     * setUp assigns them before each test.
     */
    private lateinit var backend: FeedTopicCommentRoutes

    @Before
    fun setUp() {
        backend = feedBackend()
    }

    @After
    fun tearDown() = stopFeedBackend()

    /**
     * Takes the data object of the GET feeds/tabs response, reads its "feeds" array and returns
     * each element as a JsonObject; the !! fails the test if the response has no data.
     */
    private fun feedsInBackend() =
        backend.call("GET", "feeds/tabs").data!!.asJsonObject.getAsJsonArray("feeds").map { it.asJsonObject }

    @Test
    fun typedTextIsPostedAsTheUsersFeedAndThePageCloses() {
        // FeedFragment's post button: buildUri("/feed/post").start(null, null), no extras
        val activity = Robolectric.buildActivity(FeedPostActivity::class.java, Intent()).setup().get()
        activity.binding.etPost.setText("hello world")
        activity.binding.tvPost.performClick()
        // Reading the backend before the page finishes could find no feed yet, so the checks below
        // wait for the close that follows the send.
        waitFor { activity.isFinishing }

        val feeds = feedsInBackend()
        assertEquals(1, feeds.size)
        assertEquals("u1", feeds[0]["uid"].asString)
        assertTrue(feeds[0]["content"].asString, feeds[0]["content"].asString.contains("hello world"))
        // A post made without touching the visibility action is stored with 1; choosing "Private"
        // in the edit test below stores 2.
        assertEquals(1, feeds[0]["visibility"].asInt)
    }

    @Test
    fun picturesPickedInThePickerAreUploadedAndPostedWithTheText() {
        val activity = Robolectric.buildActivity(FeedPostActivity::class.java, Intent()).setup().get()
        activity.binding.etPost.setText("two pictures")
        // The picker is opened through the image action, and the contents of the two picked
        // pictures come back in pick order.
        val pictures = pickPictures(activity, 2) { activity.binding.inputMenu.binding.imageAction.performClick() }
        activity.binding.tvPost.performClick()
        waitFor { activity.isFinishing }

        // the feed lists the post with both pictures, each one's key naming its object in OSS
        val pics = feedsInBackend().single()["pics"].asJsonArray.map { it.asJsonObject["fileKey"].asString }
        val objects = StubBackend.area(OssArea::class.java).buckets["example-media-bucket"]!!
        assertEquals(2, pics.size)
        // Each fileKey is looked up under feed/u1/ in the bucket, and the i-th key is compared
        // with the i-th picked picture, so the keys must keep pick order.
        pics.forEachIndexed { i, key -> assertArrayEquals(pictures[i], objects["feed/u1/$key"]) }
    }

    @Test
    fun topicButtonPutsAHashIntoTheText() {
        val activity = Robolectric.buildActivity(FeedPostActivity::class.java, Intent()).setup().get()
        activity.binding.etPost.setText("cats ")
        // With the cursor after "cats " (index 5), the hash is inserted at the end, giving "cats
        // #".
        activity.binding.etPost.setSelection(5)
        activity.binding.inputMenu.binding.topicAction.performClick()
        // idleFor advances the main looper's clock, so delayed work posted by the topic action
        // runs as well; a plain idle would run only tasks that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals("cats #", activity.binding.etPost.text.toString())
    }

    @Test
    fun aTopicTypedAfterTheTopicButtonIsPostedAsATopic() {
        val activity = Robolectric.buildActivity(FeedPostActivity::class.java, Intent()).setup().get()
        val text = activity.binding.etPost
        text.setText("hi ")
        text.setSelection(3)
        activity.binding.inputMenu.binding.topicAction.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        "cats ".forEach { text.text.insert(text.selectionEnd, it.toString()) }
        activity.binding.tvPost.performClick()
        waitFor { activity.isFinishing }

        // the topic goes as a topic tag, which the feed shows as a link to the topic's page
        val content = feedsInBackend().single()["content"].asString
        // The typed "cats " arrives as a sharp tag whose text is exactly "cats": the closing quote
        // in the expected JSON shows that the trailing space is not part of the topic.
        assertTrue(content, content.contains("""{"tag":"sharp","text":"cats""""))
    }

    /**
     * measure(0, 0) measures with unspecified specs, and the 1080x1920 layout makes the
     * RecyclerView create its rows, so clicks on child views can reach them.
     */
    private fun laidOut(list: RecyclerView) = list.apply { measure(0, 0); layout(0, 0, 1080, 1920) }

    private fun postFeed(text: String, visibility: Int): FeedBean {
        // Seeds a feed directly through the routes, with content given as one text tag in a nested
        // array. text is pasted into the JSON as is, so callers pass plain strings that need no
        // escaping.
        val posted = backend.call("POST", "feeds", """{"basic_info":{"content":"[[{\"tag\":\"text\",\"text\":\"$text\"}]]","visibility":$visibility}}""")
        // Gson maps the response data onto FeedBean, whose id and the bean itself then go into the
        // detail intent.
        return Gson().fromJson(posted.data, FeedBean::class.java)
    }

    /** Opens the feed's detail page, taps the sheet's edit and returns the post page it opens. */
    private fun editFromTheDetailSheet(feed: FeedBean): FeedPostActivity {
        val detailIntent = Intent().putExtra("id", feed.id.toString()).putExtra("feed", feed).putExtra("source", "share")
        val detail = Robolectric.buildActivity(FeedDetailActivity::class.java, detailIntent).setup().get()
        detail.binding.toolbarMore.performClick()
        // Running the main looper commits the sheet fragment that toolbarMore shows, so the lookup
        // below finds exactly one.
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = detail.supportFragmentManager.fragments.filterIsInstance<FeedDetailFragment>().single()
        val rows = laidOut(sheet.getContentVb().recycler)
        (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.operate_label) }
            .single { it.text == detail.getString(R.string.edit_post) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Tapping edit closes the detail page as well as starting the post page.
        assertTrue(detail.isFinishing)
        // the sheet's edit opens the post page on the feed
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        return Robolectric.buildActivity(FeedPostActivity::class.java, intent).setup().get()
    }

    @Test
    fun theAuthorEditsAFeedFromTheDetailSheetAndMakesItPrivate() {
        val feed = postFeed("first text", 1)
        val activity = editFromTheDetailSheet(feed)
        // The post page opens with the feed's stored text already in the field.
        assertEquals("first text", activity.binding.etPost.text.toString())
        activity.binding.etPost.setText("second text")
        // The visible action opens FeedVisibleEditDialog; the idle that follows commits it so it
        // can be looked up.
        activity.binding.inputMenu.binding.visibleAction.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<FeedVisibleEditDialog>().single()
        val options = laidOut(dialog.contentVb.recyclerList)
        (0 until options.childCount).map { options.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.tv_content).text == "Private" }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.binding.tvPost.performClick()
        waitFor { activity.isFinishing }

        val feeds = feedsInBackend()
        // There is still exactly one feed, so saving the edit updated the existing feed instead of
        // posting a new one.
        assertEquals(1, feeds.size)
        val stored = backend.call("GET", "feeds/${feed.id}").data!!.asJsonObject
        assertTrue(stored["content"].asString, stored["content"].asString.contains("second text"))
        // Choosing "Private" stores visibility 2.
        assertEquals(2, stored["visibility"].asInt)
    }

    @Test
    fun editingTheTextOfAPrivateFeedKeepsItPrivate() {
        // The feed is seeded as private (2), and below only its text is changed.
        val feed = postFeed("secret text", 2)
        val activity = editFromTheDetailSheet(feed)
        activity.binding.etPost.setText("edited secret text")
        activity.binding.tvPost.performClick()
        waitFor { activity.isFinishing }

        val stored = backend.call("GET", "feeds/${feed.id}").data!!.asJsonObject
        assertTrue(stored["content"].asString, stored["content"].asString.contains("edited secret text"))
        // The visibility stays 2, not the default 1 that a new post gets, so the edit keeps the
        // feed's own visibility.
        assertEquals(2, stored["visibility"].asInt)
    }
}
