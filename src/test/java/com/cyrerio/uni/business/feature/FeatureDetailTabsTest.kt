package com.cyrerio.uni.business.feature

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.cyrerio.uni.business.comment.CommentViewModel
import app.click.BudListFragment
import app.click.CommentListFragment
import com.cyrerio.uni.business.feature.viewmodels.FeatureUsedModel
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.mention.entity.CommentBean
import moment.adapter.CommentViewHolder
import moment.adapter.UserListAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDisplay
import stub.backend.CreatorArea
import stub.backend.FeedArea
import stub.backend.LoginArea
import stub.backend.StubBackend
import usedby.UsedByFragment
import pay.hasNoRunningRequest

/** A work's detail pager: its comments, the users who collected it (the owner's own work), the works that used it; the comment bar's like. */
@RunWith(RobolectricTestRunner::class)
class FeatureDetailTabsTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val creator get() = StubBackend.area(CreatorArea::class.java)

    @Before
    fun startBackend() {
        StubBackend.start()
        StubBackend.area(LoginArea::class.java).current = "u1"
        LoginModel.userInfo = UserInfo(uid = "u1", token = "t1")
    }

    @After
    fun stopBackend() {
        StubBackend.stop()
    }

    private fun settle(until: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!until() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** As a store card (FeatureDetailLauncher) opens it: the work with its id only. */
    private fun openDetail(id: String): FeatureDetailActivity {
        val detail = Robolectric.buildActivity(FeatureDetailActivity::class.java,
            Intent(app, FeatureDetailActivity::class.java).putExtra("data", BudEntity(id = id))
                .putExtra("from_page", "store").putExtra("source", "store")).setup().get()
        settle { detail.binding.tabLayout.tabCount > 0 }
        return detail
    }

    private inline fun <reified F> FeatureDetailActivity.page(): F {
        settle { supportFragmentManager.fragments.any { it is F && it.isResumed } }
        return supportFragmentManager.fragments.filterIsInstance<F>().single()
    }

    private fun FeatureDetailActivity.select(type: String) {
        val tab = (0 until binding.tabLayout.tabCount).map { binding.tabLayout.getTabAt(it)!! }.single { it.customView!!.tag == type }
        tab.select()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theCommentsTabListsTheWorksComments() {
        creator.addWork("m7", "Castle gate", category = 1, uid = "u2")
        StubBackend.area(FeedArea::class.java).routes.handle("POST", "api/ms/v1/uni/comments/create-comments", emptyMap(),
            """{"id":"m7","type":"feature","content":"Lovely arch"}""", "u3")

        val comments = openDetail("m7").page<CommentListFragment>()
        val adapter = comments.binding.commentList.recyclerView.adapter as CommentViewHolder
        val model = ViewModelProvider(comments)[CommentViewModel::class.java]
        // Both first-page loads (the page's own and the list's posted trigger) have delivered.
        settle { adapter.data.isNotEmpty() && model.hasNoRunningRequest() }

        // The rows, then the end-of-list footer (viewType 3).
        assertEquals(listOf("Lovely arch" to 0, "" to 3), adapter.data.map { (it as CommentBean).content to it.viewType })
    }

    @Test
    fun theOwnersCollectedTabListsTheUsersWhoAddedTheWork() {
        creator.addWork("m7", "Castle gate", category = 1, uid = "u1")
        creator.bags["u2"] = mutableListOf("m7")
        creator.bags["u3"] = mutableListOf("m7")

        val detail = openDetail("m7")
        assertEquals(listOf("comment", "collected", "used"),
            (0 until detail.binding.tabLayout.tabCount).map { detail.binding.tabLayout.getTabAt(it)!!.customView!!.tag })
        detail.select("collected")
        val collected = detail.page<BudListFragment>()
        val adapter = collected.binding.list.recyclerView.adapter as UserListAdapter
        settle { adapter.data.size == 2 }

        assertEquals(listOf("u2", "u3"), adapter.data.map { it.uid })
    }

    @Test
    fun theUsedByTabListsTheWorksMadeWithIt() {
        creator.addWork("m7", "Castle gate", category = 1, uid = "u2")
        creator.addWork("w1", "Old town", category = 1, uid = "u3")["used_models"] = listOf("m7")
        creator.addWork("w2", "Harbour", category = 1, uid = "u4")

        val detail = openDetail("m7")
        // Not the owner: no collected tab.
        assertEquals(listOf("comment", "used"),
            (0 until detail.binding.tabLayout.tabCount).map { detail.binding.tabLayout.getTabAt(it)!!.customView!!.tag })
        detail.select("used")
        val usedBy = detail.page<UsedByFragment>()
        val model = ViewModelProvider(usedBy)[FeatureUsedModel::class.java]
        settle { model.usedState.value.items.isNotEmpty() }

        assertEquals(listOf("Old town"), model.usedState.value.items.map { it.name })
    }

    @Test
    fun theCommentsTabsLoadMoreBringsTheSecondPage() {
        creator.addWork("m7", "Castle gate", category = 1, uid = "u2")
        for (i in 1..25) {
            StubBackend.area(FeedArea::class.java).routes.handle("POST", "api/ms/v1/uni/comments/create-comments", emptyMap(),
                """{"id":"m7","type":"feature","content":"Comment $i"}""", "u3")
        }

        val comments = openDetail("m7").page<CommentListFragment>()
        val adapter = comments.binding.commentList.recyclerView.adapter as CommentViewHolder
        val model = ViewModelProvider(comments)[CommentViewModel::class.java]
        val idle = { model.hasNoRunningRequest() }
        settle { adapter.data.size >= 20 && idle() }
        // As the list's load-more (scrolled to the end) asks for the next page.
        comments.binding.commentList.triggerLoadData(true)
        settle { adapter.data.size > 20 && idle() }

        val rows = adapter.data.map { it as CommentBean }.filter { it.viewType == 0 }.map { it.content }
        assertEquals((1..25).map { "Comment $it" }.toSet(), rows.toSet())
        assertEquals(25, rows.size)
    }

    @Test
    fun showMoreBringsACommentsRepliesAndFoldUpKeepsTheFirstTwo() {
        creator.addWork("m7", "Castle gate", category = 1, uid = "u2")
        val feed = StubBackend.area(FeedArea::class.java)
        val create = "api/ms/v1/uni/comments/create-comments"
        val root = feed.routes.handle("POST", create, emptyMap(),
            """{"id":"m7","type":"feature","content":"Lovely arch"}""", "u3")!!.data!!.asJsonObject["id"].asString
        for (i in 1..3) feed.routes.handle("POST", create, emptyMap(), """{"id":"$root","type":"comment","content":"Reply $i"}""", "u3")

        val comments = openDetail("m7").page<CommentListFragment>()
        val adapter = comments.binding.commentList.recyclerView.adapter as CommentViewHolder
        val model = ViewModelProvider(comments)[CommentViewModel::class.java]
        settle { adapter.childComments[root] != null && model.hasNoRunningRequest() }
        // "show more" brings the rest of the replies, and the list then ends with its fold-up row.
        tapInTheFirstCommentsReplies(comments, com.cyrerio.uni.R.id.expand_more_tv)
        settle { adapter.childComments[root]!!.lastOrNull()?.viewType == 2 && model.hasNoRunningRequest() }
        assertEquals(listOf("Reply 1", "Reply 2", "Reply 3"), adapter.childComments[root]!!.filter { it.viewType == 0 }.map { it.content })
        tapInTheFirstCommentsReplies(comments, com.cyrerio.uni.R.id.fold_up_tv)

        assertEquals(listOf("Reply 1" to 0, "Reply 2" to 0, "" to 1), adapter.childComments[root]!!.map { it.content to it.viewType })
    }

    /** Lays the comments out and taps the shown [id] view among the first comment's replies. */
    private fun tapInTheFirstCommentsReplies(comments: CommentListFragment, id: Int) {
        val list = comments.binding.commentList.recyclerView.apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        val replies = list.getChildAt(0).findViewById<RecyclerView>(com.cyrerio.uni.R.id.child_comment_2)
            .apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        (0 until replies.childCount).map { replies.getChildAt(it).findViewById<View>(id) }
            .single { it.visibility == View.VISIBLE }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theKeyboardTurnsTheCommentBarToItsReplyFormOnTheCommentsPageAndBack() {
        creator.addWork("m7", "Castle gate", category = 1, uid = "u2")
        val detail = openDetail("m7")
        detail.select("used")
        val bar = detail.binding.bottomCommentView
        bar.id = "m7_c1"
        val decor = detail.window.decorView
        val display = shadowOf(ShadowDisplay.getDefaultDisplay())
        val full = decor.height

        // The keyboard takes the lower half of the window's visible frame.
        display.setHeight(full / 2)
        decor.viewTreeObserver.dispatchOnGlobalLayout()
        assertTrue(bar.binding.btnReplySend.isShown)
        assertFalse(bar.binding.likeArea.isShown)
        assertEquals(0, detail.binding.viewPager.currentItem)

        display.setHeight(full)
        decor.viewTreeObserver.dispatchOnGlobalLayout()
        assertTrue(bar.binding.likeArea.isShown)
        assertFalse(bar.binding.btnReplySend.isShown)
        assertNull(bar.id)
        assertEquals(app.getString(com.cyrerio.uni.R.string.comments), bar.binding.editReplyContent.hint.toString())
    }

    @Test
    fun aCommentSentFromTheBarIsStoredOnTheWorkAndShowsOnTheCommentsPage() {
        creator.addWork("m7", "Castle gate", category = 1, uid = "u2")
        val detail = openDetail("m7")
        val adapter = detail.page<CommentListFragment>().binding.commentList.recyclerView.adapter as CommentViewHolder
        // The page's first load (its end row) must be in: arriving after the comment, it would replace it.
        settle { adapter.data.isNotEmpty() }

        detail.binding.bottomCommentView.editText.setText("Lovely arch")
        detail.binding.bottomCommentView.binding.btnReplySend.performClick()
        settle { adapter.data.any { (it as CommentBean).content.contains("Lovely arch") } }
        assertTrue(adapter.data.any { (it as CommentBean).content.contains("Lovely arch") })
        val stored = StubBackend.area(FeedArea::class.java).routes.handle("POST", "api/ms/v1/uni/comments", emptyMap(),
            """{"id":"m7","page_num":1,"page_size":20}""", "u1")!!.data!!.asJsonObject.getAsJsonArray("comments")
        assertEquals(1, stored.size())
        assertTrue(stored[0].asJsonObject["content"].asString.contains("Lovely arch"))
    }

    @Test
    fun theBarsLikeIsStoredOnTheWorkAndShowsWhenTheDetailOpensAgain() {
        creator.addWork("m7", "Castle gate", category = 1, uid = "u2")
        val likes = StubBackend.area(FeedArea::class.java).modelLikes

        openDetail("m7").binding.bottomCommentView.binding.likeArea.performClick()
        settle { likes["m7"].orEmpty().isNotEmpty() }

        assertEquals(setOf("u1"), likes["m7"])
        val bar = openDetail("m7").binding.bottomCommentView
        assertEquals(true, bar.binding.like.tag)
        assertEquals("1", bar.binding.likeCount.text.toString())
    }
}
