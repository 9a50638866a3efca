package com.cyrerio.uni.business.feed.post

import android.content.Intent
import android.os.Looper
import feed.call
import feed.feedBackend
import feed.stopFeedBackend
import feed.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.backend.FeedTopicCommentRoutes
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FeedPostActivityTest {
    private lateinit var backend: FeedTopicCommentRoutes

    @Before
    fun setUp() {
        backend = feedBackend()
    }

    @After
    fun tearDown() = stopFeedBackend()

    private fun feedsInBackend() =
        backend.call("GET", "feeds/tabs").data!!.asJsonObject.getAsJsonArray("feeds").map { it.asJsonObject }

    @Test
    fun typedTextIsPostedAsTheUsersFeedAndThePageCloses() {
        // FeedFragment's post button: buildUri("/feed/post").start(null, null), no extras
        val activity = Robolectric.buildActivity(FeedPostActivity::class.java, Intent()).setup().get()
        activity.binding.etPost.setText("hello world")
        activity.binding.tvPost.performClick()
        waitUntil { activity.isFinishing }

        val feeds = feedsInBackend()
        assertEquals(1, feeds.size)
        assertEquals("u1", feeds[0]["uid"].asString)
        assertTrue(feeds[0]["content"].asString, feeds[0]["content"].asString.contains("hello world"))
        assertEquals(1, feeds[0]["visibility"].asInt)
    }

    @Test
    fun topicButtonPutsAHashIntoTheText() {
        val activity = Robolectric.buildActivity(FeedPostActivity::class.java, Intent()).setup().get()
        activity.binding.etPost.setText("cats ")
        activity.binding.etPost.setSelection(5)
        activity.binding.inputMenu.binding.topicAction.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals("cats #", activity.binding.etPost.text.toString())
    }

    @Test
    fun voteButtonOpensTheVoteEditor() {
        val activity = Robolectric.buildActivity(FeedPostActivity::class.java, Intent()).setup().get()
        activity.binding.inputMenu.binding.voteAction.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.any { it is vote.dialog.VoteEditDialog })
    }
}
