/*
 * Checks the bio's long-press selection on two screens: the me tab inside MainActivity, and
 * another user's UserTimelineActivity. The stub's users u1 and u2 hold the two bios, and
 * LoginModel is signed in as u1. Each test waits for the bio to load, long-presses it, checks that
 * one BackgroundColorSpan was applied, clicks the menu row of the latest popup window, and reads
 * the clipboard. Afterwards no highlight span may remain; the first test also checks the popup was
 * dismissed, and the second checks the toast.
 */
package com.cyrerio.uni.business.timeline.view

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.cyrerio.uni.R
import com.cyrerio.uni.business.MainActivity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.timeline.MeTimelineFragment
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
import pay.latestToastText
import pay.waitFor
import stub.backend.LoginArea
import stub.backend.StubBackend
import com.google.gson.JsonObject

/**
 * A long press on a bio selects it and shows the copy menu; "Copy" puts it on the clipboard: on the
 * me page (MeTimelineFragment) and on another user's profile (UserTimelineActivity).
 */
@RunWith(RobolectricTestRunner::class)
class BioSelectCopyTest {

    @Before
    fun setUp() {
        StubBackend.start()
        // The same bio is set in LoginModel and in the stub's record for u1, so the me page shows
        // "builds castles" from either source.
        LoginModel.userInfo = UserInfo(uid = "u1", token = "t1", bio = "builds castles")
        StubBackend.area(LoginArea::class.java).users["u1"] = JsonObject().apply {
            addProperty("uid", "u1")
            addProperty("nickname", "Me")
            addProperty("bio", "builds castles")
        }
        StubBackend.area(LoginArea::class.java).users["u2"] = JsonObject().apply {
            addProperty("uid", "u2")
            addProperty("nickname", "Zed")
            addProperty("bio", "paints moons")
        }
    }

    @After
    fun tearDown() {
        StubBackend.stop()
        LoginModel.userInfo = UserInfo()
    }

    /**
     * Recurses into each fragment's child fragments, so a fragment hosted inside another fragment
     * is found too.
     */
    private fun allFragments(fragments: List<Fragment>): List<Fragment> =
        fragments.flatMap { listOf(it) + allFragments(it.childFragmentManager.fragments) }

    /**
     * Lists root and every descendant view, depth first.
     */
    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    /**
     * Reads the first item of the primary clip; the !! fails the test if nothing was copied.
     */
    private fun clipboardText() =
        (RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
            .primaryClip!!.getItemAt(0).text.toString()

    /** The row of the menu the long press showed, laid out, as its item titled [title]. */
    private fun menuItem(title: String): View {
        val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        // A non-null window token shows the popup is attached to a window.
        assertTrue(menu.windowToken != null)
        // The popup's content is measured and laid out by hand so its rows have sizes before one
        // is clicked.
        menu.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        menu.layout(0, 0, menu.measuredWidth, menu.measuredHeight)
        // The menu must contain exactly one tv_pop_func label, and its text must be the expected
        // title.
        val label = views(menu).filterIsInstance<TextView>().single { it.id == R.id.tv_pop_func }
        assertEquals(title, label.text.toString())
        return label.parent as View
    }

    @Test
    fun longPressSelectsTheBioAndCopyPutsItOnTheClipboard() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // me is assigned inside the waitFor lambda, which is why it is lateinit.
        lateinit var me: MeTimelineFragment
        waitFor {
            val found = allFragments(main.supportFragmentManager.fragments).filterIsInstance<MeTimelineFragment>().firstOrNull()
            if (found != null) me = found
            // Waits until the fragment exists and its bio has loaded the stub's text.
            found != null && found.binding.headerView.expandableText.text.toString() == "builds castles"
        }
        val bio = me.binding.headerView.expandableText

        bio.performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one highlight span must exist, and it must end at the bio's last character.
        val highlight = (bio.text as Spanned).getSpans(0, bio.text.length, BackgroundColorSpan::class.java)
        assertEquals(1, highlight.size)
        assertEquals(bio.text.length, (bio.text as Spanned).getSpanEnd(highlight[0]))
        menuItem(main.getString(R.string.copy)).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("builds castles", clipboardText())
        // After Copy no highlight span remains, so the selection has been cleared.
        assertEquals(0, (bio.text as Spanned).getSpans(0, bio.text.length, BackgroundColorSpan::class.java).size)
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.isShowing)
    }

    @Test
    fun onAnotherUsersProfileCopyTakesTheSelectedBioAndSaysSo() {
        // A comment's avatar opens the profile with the user as "data"
        val intent = Intent().putExtra("data", UserInfo(uid = "u2")).putExtra("source", "world_comment")
        val activity = Robolectric.buildActivity(UserTimelineActivity::class.java, intent).setup().get()
        // The profile's bio is looked up by its view id.
        val bio = activity.findViewById<TextView>(R.id.expandable_text)
        waitFor { bio.text.toString() == "paints moons" }

        bio.performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        // One highlight span shows the long press selected the bio here too.
        assertEquals(1, (bio.text as Spanned).getSpans(0, bio.text.length, BackgroundColorSpan::class.java).size)
        menuItem(activity.getString(R.string.copy)).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("paints moons", clipboardText())
        // The latest toast must carry the copy_success string.
        assertEquals(activity.getString(R.string.copy_success), latestToastText())
        assertEquals(0, (bio.text as Spanned).getSpans(0, bio.text.length, BackgroundColorSpan::class.java).size)
    }
}
