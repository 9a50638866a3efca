/*
 * Exercises the label manager screen for label type 2 against a stub backend that holds one label,
 * "Cozy", for "me". open() starts the screen with that type and waits until the chip row shows "+
 * New" followed by the backend's labels. edit() taps a chip, types into the LabelEditFragment,
 * saves, then confirms in the ConfirmDialog that follows. The tests then read the backend's stored
 * labels to see the add or rename arrive. A save with no name must show no confirm dialog and send
 * no AddLabel request.
 */
package com.cyrerio.uni.business.chat

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import app.im.chat.LabelEditFragment
import app.ui.listing.ConfirmDialog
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import pay.waitFor
import stub.backend.LabelArea
import stub.backend.LoginArea
import stub.backend.StubBackend

/** The label manager: its "+ New" chip adds a label, a label's chip renames it; the chips show the backend's labels. */
@RunWith(RobolectricTestRunner::class)
class ManagerLabelActivityTest {
    /**
     * Held so stop() can take the screen through its lifecycle. It stays null if a test fails
     * before open().
     */
    private var screen: ActivityController<ManagerLabelActivity>? = null
    /**
     * Read directly by the assertions: labels.labels is keyed by a (user, type) pair and holds
     * pairs whose second element is the label's name.
     */
    private lateinit var labels: LabelArea

    @Before
    fun signIn() {
        StubBackend.start()
        val login = StubBackend.area(LoginArea::class.java)
        login.users["me"] = JsonObject().apply { addProperty("uid", "me"); addProperty("nickname", "Me") }
        login.current = "me"
        LoginModel.saveUserInfo(UserInfo(uid = "me", token = "t", nickname = "Me"))
        labels = StubBackend.area(LabelArea::class.java)
        // Seeds one label of type 2, the same type open() passes as the intent's "type" extra.
        labels.add("me", 2, "Cozy")
    }

    @After
    fun stop() {
        screen?.pause()?.stop()?.destroy()
        StubBackend.stop()
    }

    /**
     * Returns each chip's text in display order. The cast throws if a child of tagFlow is not a
     * TextView.
     */
    private fun chips(activity: ManagerLabelActivity): List<String> {
        val flow = activity.binding.tagFlow
        return (0 until flow.childCount).map { (flow.getChildAt(it) as TextView).text.toString() }
    }

    /** Taps the chip [chip], types [name] in the edit dialog, saves and confirms. */
    private fun edit(activity: ManagerLabelActivity, chip: String, name: String) {
        val flow = activity.binding.tagFlow
        (0 until flow.childCount).map { flow.getChildAt(it) as TextView }.single { it.text.toString() == chip }.performClick()
        // Idling lets the dialog's fragment transaction commit, so the lookup below finds exactly
        // one LabelEditFragment.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<LabelEditFragment>().single()
        dialog.requireView().findViewById<EditText>(R.id.et_rating).setText(name)
        dialog.requireView().findViewById<TextView>(R.id.ok).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Tapping thirdText on the single ConfirmDialog is the confirming step that lets the save
        // reach the backend.
        activity.supportFragmentManager.fragments.filterIsInstance<ConfirmDialog>().single().binding.thirdText.performClick()
    }

    private fun open(): ManagerLabelActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ManagerLabelActivity::class.java).putExtra("type", 2)
        val activity = Robolectric.buildActivity(ManagerLabelActivity::class.java, intent).also { screen = it }.setup().get()
        // "+ New" is always the first chip, ahead of the labels loaded from the backend.
        waitFor { chips(activity) == listOf("+ New", "Cozy") }
        return activity
    }

    @Test
    fun aNewLabelIsAddedAndShownAsAChip() {
        val activity = open()
        edit(activity, "+ New", "Retro")
        waitFor { chips(activity) == listOf("+ New", "Cozy", "Retro") }
        // The new label is stored after the existing one, in the same order as the chips.
        assertEquals(listOf("Cozy", "Retro"), labels.labels["me" to 2]!!.map { it.second })
    }

    @Test
    fun aLabelsChipRenamesThatLabel() {
        val activity = open()
        edit(activity, "Cozy", "Warm")
        waitFor { chips(activity) == listOf("+ New", "Warm") }
        // A rename replaces the name in place, so the type keeps a single entry.
        assertEquals(listOf("Warm"), labels.labels["me" to 2]!!.map { it.second })
    }

    @Test
    fun anEmptyNameAsksForOneAndSendsNothing() {
        val activity = open()
        val flow = activity.binding.tagFlow
        (0 until flow.childCount).map { flow.getChildAt(it) as TextView }.single { it.text.toString() == "+ New" }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<LabelEditFragment>().single()
        dialog.requireView().findViewById<TextView>(R.id.ok).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // No ConfirmDialog means the empty name stopped at the edit dialog.
        assertEquals(emptyList<ConfirmDialog>(), activity.supportFragmentManager.fragments.filterIsInstance<ConfirmDialog>())
        assertEquals(listOf("Cozy"), labels.labels["me" to 2]!!.map { it.second })
        // Counts the recorded request strings ending in cmd=AddLabel. Zero shows that nothing was
        // sent for the empty name.
        assertEquals(0, StubBackend.requests().count { it.endsWith("cmd=AddLabel") })
    }
}
