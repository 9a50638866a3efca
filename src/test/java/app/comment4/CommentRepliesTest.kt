/*
 * Builds a feed with one root comment and three replies through the feed backend, all posted as
 * u2. It then opens FeedDetailActivity on the feed and reads the replies list nested in the root
 * comment's row. Two replies show first, "more" shows all three, and "fold up" leaves the last two
 * plus a "more" row, with the count staying at 4. tearDown stops the feed backend after each test,
 * and Config has Robolectric instrument the listed libpag classes.
 */
package app.comment4

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
import org.robolectric.annotation.Config
import pay.waitFor
import pay.hasNoRunningRequest

/** A comment's replies on a feed's detail page: "more" loads the rest, "fold up" keeps the last two. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["org.libpag.PAGPlayer", "org.libpag.PAGAnimator", "org.libpag.PAGFile", "org.libpag.PAGComposition", "org.libpag.PAGLayer"])
class CommentRepliesTest {

    @After
    fun tearDown() = stopFeedBackend()

    /**
     * Wraps t in a JSON array of rows of tagged segments. The quotes are escaped because the
     * result is placed inside another JSON string.
     */
    private fun text(t: String) = """[[{\"tag\":\"text\",\"text\":\"$t\"}]]"""

    /**
     * Collects the text of visible TextViews depth first. A hidden group drops its whole subtree,
     * so folded or hidden rows give no text.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.visibility == View.VISIBLE) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> if (view.visibility == View.VISIBLE) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else emptyList()
        else -> emptyList()
    }

    /** The shown view of [id] among the rows (each row holds all three kinds, two of them hidden). */
    private fun shownView(rv: RecyclerView, id: Int): View? =
        (0 until rv.childCount).map { rv.getChildAt(it).findViewById<View>(id) }.firstOrNull { it?.visibility == View.VISIBLE }

    /**
     * measure(0, 0) is UNSPECIFIED in both directions. Laying out 4000 px tall lets every reply
     * row be created.
     */
    private fun laidOut(rv: RecyclerView) = rv.apply { measure(0, 0); layout(0, 0, 1080, 4000) }

    @Test
    fun moreLoadsAllRepliesAndFoldUpKeepsTheLastTwo() {
        val backend = feedBackend()
        // posted.data is the new feed, parsed back with Gson so the activity can receive it as the
        // "feed" extra.
        val posted = backend.call("POST", "feeds", """{"basic_info":{"content":"${text("sunny day")}","visibility":1}}""", viewer = "u2")
        val feed = Gson().fromJson(posted.data, FeedBean::class.java)
        val root = backend.call("POST", "comments/create-comments", """{"id":"${feed.id}","type":"feed","content":"${text("root")}"}""", viewer = "u2")
        // The root comment's id becomes the target of the replies, which are posted with type
        // "comment".
        val rootId = root.data!!.asJsonObject["id"].asString
        for (r in listOf("reply one", "reply two", "reply three")) {
            backend.call("POST", "comments/create-comments", """{"id":"$rootId","type":"comment","content":"${text(r)}"}""", viewer = "u2")
        }

        val intent = Intent().putExtra("id", feed.id.toString()).putExtra("feed", feed).putExtra("source", "share")
        val activity = Robolectric.buildActivity(FeedDetailActivity::class.java, intent).setup().get()
        // Finds the nested child_comment_2 list again on every call, laying out the outer list and
        // then the inner one, so each check sees the current rows.
        val replies = {
            activity.supportFragmentManager.fragments.filterIsInstance<FeedCommentFragment>().firstOrNull()
                ?.binding?.commentList?.recyclerView?.let { laidOut(it) }
                ?.findViewById<RecyclerView>(R.id.child_comment_2)?.let { laidOut(it) }
        }
        // Keeps only the texts starting with "reply", which drops the root comment and other
        // labels.
        val shown = { replies()?.let { texts(it) }.orEmpty().filter { it.startsWith("reply") } }
        // The page's own loads of the comments have all delivered (a later one would redraw the replies).
        waitFor {
            shown() == listOf("reply one", "reply two") && activity.supportFragmentManager.fragments
                .filterIsInstance<FeedCommentFragment>().first().commentViewModel.hasNoRunningRequest()
        }

        val count = { activity.findViewById<TextView>(R.id.comment_count).text.toString() }
        // 4 counts the root comment plus its three replies.
        assertEquals("4", count())

        shownView(replies()!!, R.id.expand_more_tv)!!.performClick()
        waitFor { shown() == listOf("reply one", "reply two", "reply three") }
        // the page of replies leaves the feed's comment count as the server gave it
        assertEquals("4", count())

        shownView(replies()!!, R.id.fold_up_tv)!!.performClick()
        // Folding keeps the last two replies, so "reply one" goes while "reply two" and "reply
        // three" stay.
        waitFor { shown() == listOf("reply two", "reply three") }
        // and a "more" row for the one folded away
        assertEquals(true, shownView(replies()!!, R.id.expand_more_tv) != null)
    }
}
