/*
 * Robolectric tests for GameDetailActivity against StubBackend, with LoginModel signed in as u1
 * before each test and reset after it. open builds the detail from an intent whose BudEntity
 * carries only an id, so every shown value comes from the detail's own load. The tests wait on the
 * tab layout, on fragments in the activity's fragment manager, or on adapter data. They then
 * compare what the screen shows with what the backend's areas hold.
 */
package com.cyrerio.uni.business.home

import android.content.Intent
import android.widget.TextView
import app.click.CommentListFragment
import app.click.LikedListFragment
import app.ui.binding.RecyclerBinding2
import moment.adapter.CommentViewHolder
import moment.adapter.UserListAdapter
import com.cyrerio.uni.R
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.mention.entity.CommentBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pay.waitFor
import stub.backend.FeedArea
import stub.backend.HomeArea
import stub.backend.LoginArea
import stub.backend.StubBackend

/**
 * A world card opens the detail with only the work's id; the detail loads the work and shows its name,
 * and its pager the comments and, on the user's own world, the likes.
 */
@RunWith(RobolectricTestRunner::class)
class GameDetailActivityTest {

    @Before
    fun setUp() {
        StubBackend.start()
        LoginModel.userInfo = UserInfo(uid = "u1", token = "t1")
    }

    @After
    fun tearDown() {
        StubBackend.stop()
        LoginModel.userInfo = UserInfo()
    }

    private fun open(id: String): GameDetailActivity {
        // The BudEntity carries only the id; every other field of the work is left for the detail
        // to load.
        val intent = Intent().putExtra("data", BudEntity(id = id))
            .putExtra("from_page", "world").putExtra("source", "world_for you").putExtra("from_tab", "for you")
        return Robolectric.buildActivity(GameDetailActivity::class.java, intent).setup().get()
    }

    @Test
    fun theWorkIsLoadedAndItsNameShown() {
        StubBackend.area(HomeArea::class.java).addWorld("w1", "Sky Castle")
        val activity = open("w1")

        // The name stays empty until the detail's load has filled budEntity.
        waitFor { activity.budEntity.name.isNotEmpty() }
        assertEquals("Sky Castle", activity.binding.detailTitle.text.toString())
    }

    @Test
    fun theOwnWorldsPagerHasItsCommentsAndLikesTabsTheLikesListItsLikersAndTheChosenTabIsStyled() {
        // The world is owned by u1, the signed-in user, which gives the pager a likes tab; u2 is
        // seeded as its only liker.
        StubBackend.area(HomeArea::class.java).addWorld("w2", "My island", uid = "u1")
        StubBackend.area(HomeArea::class.java).likes["w2"] = mutableSetOf("u2")
        val activity = open("w2")
        val tabLayout = activity.binding.tabLayout
        // The wait covers both the tabs and the comments page being resumed, since the tab labels
        // and the pager are checked next.
        waitFor { tabLayout.tabCount > 0 && activity.supportFragmentManager.fragments.any { it is CommentListFragment && it.isResumed } }
        val tabs = (0 until tabLayout.tabCount).map { tabLayout.getTabAt(it)!! }
        assertEquals(listOf("comment", "like"), tabs.map { it.customView!!.tag })
        val label = { i: Int -> tabs[i].customView!!.findViewById<TextView>(R.id.tab_motion_count) }
        // With no comments the first label reads "0 " followed by the comments string.
        assertEquals("0 " + activity.getString(R.string.comments), label(0).text.toString())

        tabs[1].select()
        waitFor { activity.supportFragmentManager.fragments.any { it is LikedListFragment && it.isResumed } }
        val likes = activity.supportFragmentManager.fragments.filterIsInstance<LikedListFragment>().single()
        val likers = (likes.binding as RecyclerBinding2).rvTopicItem.adapter as UserListAdapter
        waitFor { likers.data.isNotEmpty() }
        assertEquals(listOf("u2"), likers.data.map { it.uid })
        // The selected tab's label uses text_color_1 and the other tab's label uses text_color_2.
        assertEquals(activity.getColor(R.color.text_color_1), label(1).currentTextColor)
        assertEquals(activity.getColor(R.color.text_color_2), label(0).currentTextColor)
    }

    @Test
    fun aCommentSentFromTheBarIsStoredOnTheWorldAndShowsOnTheCommentsPage() {
        StubBackend.area(HomeArea::class.java).addWorld("w3", "Harbour")
        // The backend treats requests as coming from u1, so the comment is stored as that user's.
        StubBackend.area(LoginArea::class.java).current = "u1"
        val activity = open("w3")
        waitFor { activity.supportFragmentManager.fragments.any { it is CommentListFragment && it.isResumed } }
        val comments = activity.supportFragmentManager.fragments.filterIsInstance<CommentListFragment>().single()
        val adapter = comments.binding.commentList.recyclerView.adapter as CommentViewHolder
        // The page's first load (its end row) must be in: arriving after the comment, it would replace it.
        waitFor { adapter.data.isNotEmpty() }

        activity.binding.commentView.editText.setText("Nice harbour")
        activity.binding.commentView.binding.btnReplySend.performClick()
        waitFor { adapter.data.any { (it as CommentBean).content.contains("Nice harbour") } }
        // The stored comments are read by calling the backend's comments route directly as u1
        // (page 1, size 20), not through the app's list.
        val stored = StubBackend.area(FeedArea::class.java).routes.handle("POST", "api/ms/v1/uni/comments", emptyMap(),
            """{"id":"w3","page_num":1,"page_size":20}""", "u1")!!.data!!.asJsonObject.getAsJsonArray("comments")
        assertEquals(1, stored.size())
        assertTrue(stored[0].asJsonObject["content"].asString.contains("Nice harbour"))
        // The details reload after the send, and the comments tab counts it.
        val label = activity.binding.tabLayout.getTabAt(0)!!.customView!!.findViewById<TextView>(R.id.tab_motion_count)
        waitFor { label.text.toString() == "1 " + activity.getString(R.string.comments) }
    }

    @Test
    fun theBarsLikeIsStoredOnTheWorldAndShowsWhenTheDetailOpensAgain() {
        StubBackend.area(HomeArea::class.java).addWorld("w3", "Harbour")
        StubBackend.area(LoginArea::class.java).current = "u1"

        // The like is tapped on the bar of a first detail page, then the test waits until the
        // backend holds at least one liker for w3.
        open("w3").binding.commentView.binding.likeArea.performClick()
        waitFor { StubBackend.area(HomeArea::class.java).likes["w3"].orEmpty().isNotEmpty() }

        assertEquals(setOf("u1"), StubBackend.area(HomeArea::class.java).likes["w3"])
        // A second detail page on the same world must take the liked state and the count "1" from
        // its own load.
        val bar = open("w3").binding.commentView
        waitFor { bar.binding.like.tag == true }
        assertEquals("1", bar.binding.likeCount.text.toString())
    }
}
