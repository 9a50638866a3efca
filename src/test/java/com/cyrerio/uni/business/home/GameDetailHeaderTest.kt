/*
 * Robolectric tests for the world detail's header, loaded from StubBackend with LoginModel signed
 * in as u1. openDetail waits until the work's name is in and the view model has no request still
 * running, so the taps that follow act on fully loaded state. Each test seeds a world, sometimes
 * with a profile and a from_tag map. It then taps header views and checks the started intents, the
 * clipboard or the follow state.
 */
package com.cyrerio.uni.business.home

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.TextView
import com.cyrerio.uni.R
import com.cyrerio.config.WorkTag
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.timeline.UserTimelineActivity
import com.cyrerio.uni.business.topic.TopicDetailActivity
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
import pay.hasNoRunningRequest
import pay.waitFor
import stub.backend.HomeArea
import stub.backend.StubBackend

/**
 * The world detail's header, as loaded from the backend: the author's avatar and name open the
 * author's timeline, a tap on the id copies it (not for a deleted author), the topic opens the
 * topic, the follow button follows the author (none on the user's own world).
 */
@RunWith(RobolectricTestRunner::class)
class GameDetailHeaderTest {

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

    private fun openDetail(id: String): GameDetailActivity {
        val intent = Intent().putExtra("data", BudEntity(id = id))
            .putExtra("from_page", "world").putExtra("source", "world_for you").putExtra("from_tab", "for you")
        val activity = Robolectric.buildActivity(GameDetailActivity::class.java, intent).setup().get()
        // Waiting for the name alone could leave a load running that changes the header after the
        // checks begin.
        waitFor { activity.budEntity.name.isNotEmpty() && activity.viewModel.hasNoRunningRequest() }
        return activity
    }

    /**
     * Returns the first clip item's text, or null when nothing has been copied.
     */
    private fun clipboardText(): String? {
        val clipboard = RuntimeEnvironment.getApplication()
            .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        return clipboard.primaryClip?.getItemAt(0)?.text?.toString()
    }

    @Test
    fun theAuthorOpensTheTimelineTheIdIsCopiedAndTheTopicOpens() {
        val world = StubBackend.area(HomeArea::class.java).addWorld("w1", "Sky Castle", uid = "u2")
        // The profile and from_tag entries become the loaded work's author (u2, "Ann") and topic
        // ("Castles").
        world["profile"] = mapOf("uid" to "u2", "nickname" to "Ann")
        world["from_tag"] = mapOf("id" to "t9", "name" to "Castles")
        val activity = openDetail("w1")
        assertEquals("Ann", activity.binding.nicknameView.text.toString())

        activity.binding.avatarView.performClick()
        // nextStartedActivity takes the next started intent in turn, so each tap's intent is read
        // right after that tap.
        val timeline = shadowOf(activity).nextStartedActivity
        assertEquals(UserTimelineActivity::class.java.name, timeline.component!!.className)
        // The timeline receives the author as a UserInfo in "data", along with the world's id in
        // "world_id".
        assertEquals("u2", (timeline.getSerializableExtra("data") as UserInfo).uid)
        assertEquals("w1", timeline.getStringExtra("world_id"))

        activity.binding.idView.performClick()
        // A tap on the id copies the work's id, "w1".
        assertEquals("w1", clipboardText())

        activity.binding.topicView.performClick()
        val topic = shadowOf(activity).nextStartedActivity
        assertEquals(TopicDetailActivity::class.java.name, topic.component!!.className)
        assertEquals("Castles", (topic.getSerializableExtra("labelBean") as WorkTag).name)
    }

    @Test
    fun aDeletedAuthorsWorkHasNoCopyAndAWorkWithoutTopicShowsNone() {
        val world = StubBackend.area(HomeArea::class.java).addWorld("w2", "Old Fort", uid = "u3")
        // An author profile with deleted set to 2 leaves nothing to copy; this world has no
        // from_tag, so the topic view stays hidden.
        world["profile"] = mapOf("uid" to "u3", "deleted" to 2)
        val activity = openDetail("w2")

        activity.binding.idView.performClick()
        assertNull(clipboardText())
        assertFalse(activity.binding.topicView.isShown)
    }

    @Test
    fun theFollowButtonFollowsTheAuthorAndTheOwnWorldHasNone() {
        StubBackend.area(HomeArea::class.java).addWorld("w3", "Harbour", uid = "u2")
        val activity = openDetail("w3")
        // The author u2 is not the signed-in u1, so the follow button shows.
        assertTrue(activity.binding.followView.isShown)

        activity.binding.followView.performClick()
        val followText = activity.binding.followView.findViewById<TextView>(R.id.follow_text)
        val following = activity.getString(R.string.following)
        // The label switches to the following string only after the backend answers, hence the
        // wait.
        waitFor { followText.text.toString() == following }
        assertEquals(following, followText.text.toString())

        StubBackend.area(HomeArea::class.java).addWorld("w4", "My island", uid = "u1")
        // A world owned by u1 shows no follow button.
        assertFalse(openDetail("w4").binding.followView.isShown)
    }
}
