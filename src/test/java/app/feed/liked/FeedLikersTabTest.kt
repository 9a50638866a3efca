/*
 * Posts a feed as the signed-in author on the stub feed backend and has a second user, "u2", react
 * to it. It then opens the detail page and moves its pager to the second page. The test waits
 * until that page's likes list shows the second user's nickname. The backend is made inside the
 * test and stopped in tearDown. texts collects the text of every TextView under a view,
 * depth-first.
 */
package app.feed.liked

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cyrerio.uni.business.feed.bean.FeedBean
import com.cyrerio.uni.business.feed.detail.FeedDetailActivity
import com.google.gson.Gson
import com.google.gson.JsonObject
import feed.call
import feed.feedBackend
import feed.stopFeedBackend
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pay.waitFor
import stub.backend.LoginArea
import stub.backend.StubBackend

/** The author of a feed sees, on its detail page's second tab, who liked it. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["org.libpag.PAGPlayer", "org.libpag.PAGAnimator", "org.libpag.PAGFile", "org.libpag.PAGComposition", "org.libpag.PAGLayer"])
class FeedLikersTabTest {

    @After
    fun tearDown() = stopFeedBackend()

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theAuthorsLikesTabListsWhoLikedTheFeed() {
        val backend = feedBackend()
        // Giving u2 a nickname in the login area gives the likes list a name to show and the test
        // a name to look for.
        StubBackend.area(LoginArea::class.java).users["u2"] = JsonObject().apply { addProperty("uid", "u2"); addProperty("nickname", "Bob") }
        val posted = backend.call("POST", "feeds",
            """{"basic_info":{"content":"[[{\"tag\":\"text\",\"text\":\"my day\"}]]","visibility":1}}""")
        val feed = Gson().fromJson(posted.data, FeedBean::class.java)
        // The react call is made as viewer u2, so the liker is someone other than the author.
        backend.call("POST", "feeds/${feed.id}/react", "{}", viewer = "u2")

        // As a feed card opens it (FeedCardClickListener): the id and the feed.
        val intent = Intent().putExtra("id", feed.id.toString()).putExtra("feed", feed).putExtra("source", "share")
        val activity = Robolectric.buildActivity(FeedDetailActivity::class.java, intent).setup().get()
        val pager = activity.binding.momentPager
        // The pager moves only once its adapter reports two pages; until then page 1 does not
        // exist.
        waitFor { (pager.adapter?.itemCount ?: 0) == 2 }
        pager.currentItem = 1

        // A lambda, so each poll looks the fragment and its view up again; fragments without a
        // view yet are skipped.
        val list = {
            activity.supportFragmentManager.fragments.filterIsInstance<LikedFeedListFragment>().firstOrNull { it.view != null }?.view
        }
        waitFor {
            // Each poll lays the list out at 1080 by 1920 before reading texts, so newly loaded
            // rows are bound.
            list()?.let { it.measure(0, 0); it.layout(0, 0, 1080, 1920); texts(it).contains("Bob") } == true
        }
    }
}
