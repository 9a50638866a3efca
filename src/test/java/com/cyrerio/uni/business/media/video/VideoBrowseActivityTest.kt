/*
 * Checks the feed video player in two ways: reached from a posted feed's detail page, and built
 * straight from an intent. ShadowVideoView records the uri and the start and pause calls. The play
 * button's drawable resource shows which state the controls display. The first test follows the
 * cover click into VideoBrowseActivity and then uses the play and back buttons. The second calls
 * the seek bar's listener by hand through the start, change and stop of a drag.
 */
package com.cyrerio.uni.business.media.video

import android.content.Intent
import android.os.Looper
import android.view.View
import java.time.Duration
import com.cyrerio.uni.R
import com.cyrerio.uni.business.feed.bean.FeedBean
import com.cyrerio.uni.business.feed.detail.FeedDetailActivity
import com.google.gson.Gson
import feed.call
import feed.feedBackend
import feed.stopFeedBackend
import pay.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowVideoView
import stub.backend.FeedTopicCommentRoutes

@RunWith(RobolectricTestRunner::class)
// libpag's native player (the feed page's like animation) has no JVM library
@Config(instrumentedPackages = ["org.libpag.PAGPlayer", "org.libpag.PAGAnimator", "org.libpag.PAGFile", "org.libpag.PAGComposition", "org.libpag.PAGLayer"])
class VideoBrowseActivityTest {
    /**
     * Set anew in setUp for every test; only the first test posts to it.
     */
    private lateinit var backend: FeedTopicCommentRoutes

    @Before
    fun setUp() {
        backend = feedBackend()
    }

    @After
    fun tearDown() = stopFeedBackend()

    @Test
    fun aFeedsVideoOpensInThePlayerAndATapOnPlayStartsIt() {
        val posted = backend.call("POST", "feeds", """{"basic_info":{"content":"","visibility":1,
            "videos":[{"fileKey":"clip.mp4","width":1280,"height":720,"length":125}]}}""", viewer = "u2")
        val feed = Gson().fromJson(posted.data, FeedBean::class.java)
        // as a feed card opens the post page
        val intent = Intent().putExtra("id", feed.id.toString()).putExtra("feed", feed).putExtra("source", "share")
        val detail = Robolectric.buildActivity(FeedDetailActivity::class.java, intent).setup().get()
        val videoLayout = detail.binding.feedVideoLayout
        // The video layout turns visible only once the detail page has bound the feed, so the test
        // polls for it.
        waitFor { videoLayout.visibility == View.VISIBLE }
        // the video's cover, with its length
        videoLayout.findViewById<View>(R.id.corner_image).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(VideoBrowseActivity::class.java.name, started.component?.className)
        assertEquals("feed", started.getStringExtra("video_type"))
        // Only the ending is fixed by the posted fileKey, so only that is checked.
        val url = started.getStringExtra("url")!!
        assertTrue(url, url.endsWith("clip.mp4"))

        val player = Robolectric.buildActivity(VideoBrowseActivity::class.java, started).setup().get()
        // The shadow exposes the uri given to the VideoView and its last state call.
        val video = shadowOf(player.binding.videoView)
        assertEquals(url, video.videoURIString)
        val controls = player.binding.mediaControllerView.binding
        // a feed's video has no work: no title, no author
        assertFalse(controls.tvTitle.visibility == View.VISIBLE)
        assertFalse(controls.userInfoArea.visibility == View.VISIBLE)

        controls.ivPlay.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ShadowVideoView.START, video.currentVideoState)
        // While playing, the play button shows the pause drawable.
        assertEquals(R.drawable.iv_video_browse_pause, shadowOf(controls.ivPlay.drawable).createdFromResId)

        controls.ivBack.performClick()
        assertTrue(player.isFinishing)
    }

    /** The seek bar: a drag pauses the video; letting go seeks to where the bar stands and plays again. */
    @Test
    fun draggingTheBarPausesAndLettingGoSeeksThereAndPlays() {
        // No feed is posted here; the player needs only the url and the video_type extra.
        val intent = Intent().putExtra("url", "http://cdn.media.example/feed/clip.mp4").putExtra("video_type", "feed")
        val player = Robolectric.buildActivity(VideoBrowseActivity::class.java, intent).setup().get()
        val video = shadowOf(player.binding.videoView)
        val controls = player.binding.mediaControllerView
        // The video must be playing first so that the pause on drag can be seen.
        controls.binding.ivPlay.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ShadowVideoView.START, video.currentVideoState)

        val bar = controls.seekBar!!
        // The listener the controller set on the bar is called directly, since no touch events are
        // sent.
        val drag = shadowOf(bar).onSeekBarChangeListener
        drag.onStartTrackingTouch(bar)
        assertEquals(ShadowVideoView.PAUSE, video.currentVideoState)
        assertEquals(R.drawable.iv_video_browse_play, shadowOf(controls.binding.ivPlay.drawable).createdFromResId)
        // The progress is set on the bar and also passed to onProgressChanged with fromUser true,
        // as a real drag would do.
        bar.progress = 40
        drag.onProgressChanged(bar, 40, true)
        drag.onStopTrackingTouch(bar)
        // The looper is run 60 ms forward so posts delayed up to that time have run before the
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60))

        // The bar's value 40 lands as position 40, so here the progress is used directly as the
        // seek position.
        assertEquals(40, player.binding.videoView.currentPosition)
        assertEquals(ShadowVideoView.START, video.currentVideoState)
        assertEquals(R.drawable.iv_video_browse_pause, shadowOf(controls.binding.ivPlay.drawable).createdFromResId)
    }
}
