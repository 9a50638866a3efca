package com.cyrerio.uni.business.feature

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import app.ui.listing.QaDialogs
import com.cyrerio.uni.R
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.timeline.UserTimelineActivity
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
import pay.hasNoRunningRequest
import pay.waitFor
import stub.backend.CreatorArea
import stub.backend.LoginArea
import stub.backend.StubBackend
import java.time.Duration

/**
 * A model's detail: the script line, shown only for a work with scripts, opens the work's script
 * description, its question icon the explanation of scripts; the follow button follows the author
 * of another user's work (none on the user's own work), its avatar and name open the author's timeline;
 * a tap on the introduction shows or hides the hint line.
 */
@RunWith(RobolectricTestRunner::class)
class FeatureDetailHeaderTest {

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
        LoginModel.userInfo = UserInfo()
    }

    private fun openDetail(id: String): FeatureDetailActivity {
        val detail = Robolectric.buildActivity(FeatureDetailActivity::class.java,
            Intent(app, FeatureDetailActivity::class.java)
                .putExtra("data", BudEntity(id = id))
                .putExtra("from_page", "store")
                .putExtra("source", "store")).setup().get()
        waitFor { detail.binding.detailTitle.text.isNotEmpty() && detail.viewModel.hasNoRunningRequest() }
        return detail
    }

    private fun shownQa(detail: FeatureDetailActivity): Pair<String?, String?> {
        waitFor { detail.supportFragmentManager.fragments.any { it is QaDialogs } }
        val dialog = detail.supportFragmentManager.fragments.filterIsInstance<QaDialogs>().single()
        return dialog.requireArguments().getString("title") to dialog.requireArguments().getString("content")
    }

    @Test
    fun theScriptLineOpensTheWorksScriptDescription() {
        creator.addWork("m1", "Drawbridge", category = FeatureTabs.CreateType.MODEL.id, uid = "u2").apply {
            put("script_count", 2)
            put("script_intro", "Lowers the bridge when a player comes near")
        }
        val detail = openDetail("m1")
        assertTrue(detail.binding.scriptRow.isShown)

        detail.binding.scriptView.performClick()
        assertEquals(app.getString(R.string.asset_contains_script) to "Lowers the bridge when a player comes near",
            shownQa(detail))
    }

    @Test
    fun theQuestionIconExplainsScriptsAndAWorkWithoutScriptsHasNoLine() {
        creator.addWork("m2", "Lever", category = FeatureTabs.CreateType.MODEL.id, uid = "u2").apply {
            put("script_count", 1)
        }
        val detail = openDetail("m2")
        detail.binding.scriptQaView.performClick()
        assertEquals(app.getString(R.string.what_is_script) to app.getString(R.string.script_explain), shownQa(detail))

        creator.addWork("m3", "Stone", category = FeatureTabs.CreateType.MODEL.id, uid = "u2")
        assertFalse(openDetail("m3").binding.scriptRow.isShown)
    }

    @Test
    fun theFollowButtonFollowsTheAuthorAndTheOwnWorkHasNone() {
        creator.addWork("m4", "Tower", category = FeatureTabs.CreateType.MODEL.id, uid = "u2")
        val detail = openDetail("m4")
        assertTrue(detail.binding.followView.isShown)

        detail.binding.followView.performClick()
        val followText = detail.binding.followView.findViewById<TextView>(R.id.follow_text)
        waitFor { followText.text.toString() == app.getString(R.string.following) }
        assertEquals(app.getString(R.string.following), followText.text.toString())
        assertTrue(detail.budEntity.profile!!.followed)

        creator.addWork("m5", "My hut", category = FeatureTabs.CreateType.MODEL.id, uid = "u1")
        assertFalse(openDetail("m5").binding.followView.isShown)
    }

    @Test
    fun aTapOnTheIntroductionTogglesTheHintLineAndTapsWithinHalfASecondAreIgnored() {
        creator.addWork("m6", "Windmill", category = FeatureTabs.CreateType.MODEL.id, uid = "u2").apply {
            put("intro", "Turns with the wind")
        }
        val detail = openDetail("m6")
        assertEquals("Turns with the wind", detail.binding.landingDetail.text.toString())
        assertFalse(detail.binding.videoInfoText.isShown)

        detail.binding.landingDetail.performClick()
        assertTrue(detail.binding.videoInfoText.isShown)
        // A second tap within 500 ms is dropped; after it the label takes taps again.
        detail.binding.landingDetail.performClick()
        assertTrue(detail.binding.videoInfoText.isShown)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        detail.binding.landingDetail.performClick()
        assertFalse(detail.binding.videoInfoText.isShown)
    }

    @Test
    fun theAuthorsAvatarAndNameOpenTheAuthorsTimeline() {
        creator.addWork("m8", "Lantern", category = FeatureTabs.CreateType.MODEL.id, uid = "u2")["profile"] =
            mapOf("uid" to "u2", "nickname" to "Ann")
        val detail = openDetail("m8")
        assertEquals("Ann", detail.binding.nicknameView.text.toString())

        for (view in listOf(detail.binding.avatarView, detail.binding.nicknameView)) {
            view.performClick()
            val timeline = shadowOf(detail).nextStartedActivity
            assertEquals(UserTimelineActivity::class.java.name, timeline.component!!.className)
            assertEquals("u2", (timeline.getSerializableExtra("data") as UserInfo).uid)
            assertEquals("m8", timeline.getStringExtra("world_id"))
        }
    }
}
