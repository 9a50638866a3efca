/*
 * Tests the activity list screen against a stub backend seeded with one signed-in user and two
 * activity records of different categories. The test opens the screen and waits for both records.
 * It then opens the type picker from the title, picks the mentions kind, and checks that only the
 * mention stays and the title shows that kind's label. signIn must start the backend before any
 * area is read, and stop closes the screen before the backend goes down. Both lists are laid out
 * at a fixed size first, so their rows exist to be read and tapped.
 */
package com.cyrerio.uni.business.chat.notification

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.im.chat.ActivityTab
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import pay.waitFor
import stub.backend.ChatArea
import stub.backend.LoginArea
import stub.backend.StubBackend

/** The activity screen lists what others did to the user's things, and its type picker keeps one kind. */
@RunWith(RobolectricTestRunner::class)
class ActivityListActivityTest {
    /**
     * Filled by the test so teardown can pause, stop and destroy the screen; it stays null if a
     * test fails before building it, and the safe calls then skip it.
     */
    private var screen: ActivityController<ActivityListActivity>? = null

    @Before
    fun signIn() {
        StubBackend.start()
        val login = StubBackend.area(LoginArea::class.java)
        login.users["me"] = JsonObject().apply { addProperty("uid", "me"); addProperty("nickname", "Me") }
        login.current = "me"
        // Saved locally as well as on the backend, so the screen's requests go out as uid "me".
        LoginModel.saveUserInfo(UserInfo(uid = "me", token = "t", nickname = "Me"))
        val chat = StubBackend.area(ChatArea::class.java)
        // Record ids 1 and 2 are added in this order; the test expects id 2 ("Cal mentioned you")
        // listed above id 1.
        chat.addActivity("me", mapOf("id" to 1, "category" to "likes", "title" to "Bea liked your world", "content" to "Harbor"))
        chat.addActivity("me", mapOf("id" to 2, "category" to "mention", "title" to "Cal mentioned you", "content" to "@Me look"))
    }

    @After
    fun stop() {
        screen?.pause()?.stop()?.destroy()
        StubBackend.stop()
    }

    private fun laidOut(list: RecyclerView): List<View> {
        // A RecyclerView has no child rows until it is measured and laid out; an exact 1080x1920
        // gives room for both records.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // Gives only the attached children, which are the laid-out rows, not every adapter item.
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * mapNotNull drops rows that have no notify_title view or no text.
     */
    private fun titles(activity: ActivityListActivity): List<String> =
        laidOut(activity.fragment.value.eventBinding.listView.recyclerView).mapNotNull { it.findViewById<TextView>(R.id.notify_title)?.text?.toString() }

    @Test
    fun thePickedTypeKeepsOnlyItsRecords() {
        val activity = Robolectric.buildActivity(ActivityListActivity::class.java).also { screen = it }.setup().get()
        // Polls until both records show in the expected order before the picker is touched.
        waitFor { titles(activity) == listOf("Cal mentioned you", "Bea liked your world") }

        // The title opens the type picker; picking "Mentions" reloads the list with that kind.
        activity.binding.titleText.performClick()
        // Runs the main looper's posted work so the picker is shown before its visibility is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        val picker = activity.binding.typeSelector
        assertEquals(View.VISIBLE, picker.binding.recyclerView.visibility)
        laidOut(picker.binding.recyclerView)
            .single { it.findViewById<TextView>(R.id.item_view_activity_selector_type_tv).text.toString() == ActivityTab.MENTIONS.label }
            .performClick()
        // Waits for the reload, because picking a kind fetches again rather than filtering the
        // rows already shown.
        waitFor { titles(activity) == listOf("Cal mentioned you") }
        assertEquals(ActivityTab.MENTIONS.label, activity.binding.titleText.text.toString())
    }
}
