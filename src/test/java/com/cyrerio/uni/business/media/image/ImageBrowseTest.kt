/*
 * Posts a feed with two pictures to the feed backend, opens FeedDetailActivity on it as a share
 * would, taps the second picture in the grid and checks ImageBrowseActivity. The viewer should
 * open at index 1 with the title 2/2, and one of its PhotoViewFragments should hold b.jpg in its
 * uri argument. Config instruments the libpag classes the feed page loads.
 */
package com.cyrerio.uni.business.media.image

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.media.image.PhotoViewFragment
import com.cyrerio.uni.R
import com.cyrerio.uni.business.feed.bean.FeedBean
import com.cyrerio.uni.business.feed.detail.FeedDetailActivity
import com.google.gson.Gson
import feed.call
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
import org.robolectric.annotation.Config

/** A tapped picture of a feed opens the image viewer on that picture, among all of the feed's pictures. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["org.libpag.PAGPlayer", "org.libpag.PAGAnimator", "org.libpag.PAGFile", "org.libpag.PAGComposition", "org.libpag.PAGLayer"])
class ImageBrowseTest {

    @After
    fun tearDown() = stopFeedBackend()

    @Test
    fun aTappedFeedPictureOpensTheViewerOnIt() {
        val backend = feedBackend()
        // Posted as viewer u2; the returned data is parsed as a FeedBean so the detail screen gets
        // the posted feed.
        val posted = backend.call("POST", "feeds", """{"basic_info":{"content":"","visibility":1,
            "pics":[{"type":0,"fileKey":"a.jpg","width":10,"height":10},{"type":0,"fileKey":"b.jpg","width":10,"height":10}]}}""", viewer = "u2")
        val feed = Gson().fromJson(posted.data, FeedBean::class.java)
        // The id, feed and source extras are what the detail screen is opened with.
        val intent = Intent().putExtra("id", feed.id.toString()).putExtra("feed", feed).putExtra("source", "share")
        val detail = Robolectric.buildActivity(FeedDetailActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val grid = detail.binding.feedImageLayout.findViewById<RecyclerView>(R.id.recycler_view)
        // Laid out by hand so the grid has child views; child 1 is the second picture, b.jpg.
        grid.measure(0, 0); grid.layout(0, 0, 1080, 1920)
        grid.getChildAt(1).performClick()

        // Taken from the application's record of started activities, which covers starts from any
        // context.
        val browse = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val viewer = Robolectric.buildActivity(ImageBrowseActivity::class.java, browse).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The title is position plus one over the count: index 1 of 2 reads 2/2.
        assertEquals("2/2", viewer.binding.toolbar.titleView.text.toString())
        assertEquals(1, viewer.binding.viewPager.currentItem)
        val uris = viewer.supportFragmentManager.fragments.filterIsInstance<PhotoViewFragment>()
            .mapNotNull { it.arguments?.getParcelable<Uri>("uri")?.lastPathSegment }
        // On failure the message is the list of uris found.
        assert("b.jpg" in uris) { uris }
    }
}
