/*
 * Opens the profile of a banned user and checks its ban tip. The tip becomes a Spanned text with
 * one clickable link, and the profile's pager container is not shown. Clicking the link starts the
 * web screen with the guide's URL. setUp signs in u1 and registers u2 on the stub backend with
 * banned set to 1. The test stores a user language in MMKV under user_cur_lang, which tearDown
 * removes before it stops the backend and clears the session.
 */
package ban.notice

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import com.cyrerio.uni.R
import com.cyrerio.uni.business.BasicWebActivity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.timeline.UserTimelineActivity
import com.google.gson.JsonObject
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pay.waitForMovingClock
import stub.backend.LoginArea
import stub.backend.StubBackend

/** A banned account's profile: its ban tip's link opens the ban notice's guide, in the user's language. */
@RunWith(RobolectricTestRunner::class)
class BanNoticePreviewTest {

    @Before
    fun setUp() {
        StubBackend.start()
        LoginModel.userInfo = UserInfo(uid = "u1", token = "t1")
        StubBackend.area(LoginArea::class.java).users["u2"] = JsonObject().apply {
            addProperty("uid", "u2")
            addProperty("nickname", "Zed")
            addProperty("banned", 1)
        }
    }

    @After
    fun tearDown() {
        MMKV.defaultMMKV().remove("user_cur_lang")
        StubBackend.stop()
        LoginModel.userInfo = UserInfo()
    }

    @Test
    fun theBanTipOfABannedProfileOpensTheGuideInTheUsersLanguage() {
        // The language is stored before the profile is built, so the tip's link is created with
        // it.
        MMKV.defaultMMKV().putString("user_cur_lang", "id")
        val intent = Intent().putExtra("data", UserInfo(uid = "u2")).putExtra("source", "world_comment")
        val profile = Robolectric.buildActivity(UserTimelineActivity::class.java, intent).setup().get()
        val tip = profile.findViewById<TextView>(R.id.timeline_user_block_hint_tv)
        // The wait ends once the tip's text is a Spanned, the form that carries the link.
        waitForMovingClock { tip.text is Spanned }

        assertEquals("This account has been banned. Learn more", tip.text.toString())
        assertFalse(profile.findViewById<android.view.View>(R.id.main_vp_container).isShown)
        // single() requires exactly one ClickableSpan over the whole text.
        val link = (tip.text as Spanned).getSpans(0, tip.text.length, ClickableSpan::class.java).single()
        link.onClick(tip)

        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Drains the queue of started activities and keeps the last one, so any activity started
        // earlier while the profile loaded is skipped, and last() fails if none was started.
        val opened = generateSequence { app.nextStartedActivity }.last()
        assertEquals(BasicWebActivity::class.java.name, opened.component!!.className)
        assertEquals("https://h5.app.example/prod/post-preview/?pic_id=12dd7c862832f7d686de47170a77b196", opened.getStringExtra("url"))
    }
}
