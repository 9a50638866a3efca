/*
 * Checks that labels picked in WorkTagSelectDialog reach the editor as ids and are saved with the
 * world, and that the configured label limit caps how many can be picked. setUp puts two labels,
 * l1 "Castle" and l2 "Race", into the stub app config. openPicker fetches that config and waits
 * for it before going through ManageBudDialog's Edit info to ModifyBudDialog and on to its label
 * picker. The picker shows names, while ModifyBudDialog.labels and the backend keep ids. After
 * dismissing the picker the main looper is idled, so the choice reaches the editor.
 */
package app.bud.menu

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import app.config2.AppConfigManager
import app.profile.ManageBudDialog
import app.profile.ModifyBudDialog
import app.ui4.showDialogSafely
import com.cyrerio.uni.business.MainActivity
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pay.waitFor
import stub.backend.AppConfigArea
import stub.backend.HomeArea
import stub.backend.LoginArea
import stub.backend.StubBackend

/** A world's labels, picked in the work editor's label picker (WorkTagSelectDialog), are saved with it. */
@RunWith(RobolectricTestRunner::class)
class WorkTagSelectTest {

    @Before
    fun setUp() {
        StubBackend.start()
        StubBackend.area(LoginArea::class.java).current = "u1"
        LoginModel.userInfo = UserInfo(uid = "u1", token = "t1")
        // Each label has an id and a name; the tests click by name and compare ids.
        StubBackend.area(AppConfigArea::class.java).appConfig.add("world_labels", JsonArray().apply {
            for ((id, name) in listOf("l1" to "Castle", "l2" to "Race")) add(JsonObject().apply { addProperty("id", id); addProperty("name", name) })
        })
    }

    @After
    fun tearDown() {
        StubBackend.stop()
        LoginModel.userInfo = UserInfo()
    }

    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /** The main screen with the world's editor open (the manage sheet's Edit info) and its label picker. */
    private fun openPicker(labelLimit: Int = 20): Triple<MainActivity, ModifyBudDialog, WorkTagSelectDialog> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The config is fetched again so the labels set in setUp, and any limit a test added, are
        // present before the picker opens.
        AppConfigManager.fetchAppConfig()
        waitFor { AppConfigManager.config.world_labels?.size == 2 && AppConfigManager.config.label_limit == labelLimit }

        // The world list's manage sheet (GameListAdapter's click) and its Edit info entry.
        main.showDialogSafely(ManageBudDialog().apply { arguments = bundleOf("data" to BudEntity(name = "Island", id = "w1", uid = "u1", type = 1)) })
        shadowOf(Looper.getMainLooper()).idle()
        // Edit info in the manage sheet adds ModifyBudDialog to the activity's fragment manager.
        main.supportFragmentManager.fragments.filterIsInstance<ManageBudDialog>().single().binding.editInformation.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val editor = main.supportFragmentManager.fragments.filterIsInstance<ModifyBudDialog>().single()

        // The label row opens the picker, which also lands in the activity's fragment manager.
        editor.binding.labelRl.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return Triple(main, editor, main.supportFragmentManager.fragments.filterIsInstance<WorkTagSelectDialog>().single())
    }

    /**
     * The single TextView in the picker whose text is this label name.
     */
    private fun tag(picker: WorkTagSelectDialog, name: String) =
        views(picker.dialog!!.window!!.decorView).filterIsInstance<TextView>().single { it.text.toString() == name }

    @Test
    fun aLabelPickedInTheEditorIsSavedWithTheWorld() {
        val world = StubBackend.area(HomeArea::class.java).addWorld("w1", "Island", uid = "u1")
        val (_, editor, picker) = openPicker()
        tag(picker, "Race").performClick()
        picker.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        // "Race" comes back as its id, l2.
        assertEquals(listOf("l2"), editor.labels)

        // The start button saves the world.
        editor.binding.start.performClick()
        // Waits for both the save and the editor closing, since either may come first.
        waitFor { world["labels"] == listOf("l2") && !editor.isAdded }
        assertEquals(listOf("l2"), world["labels"])
        assertFalse(editor.isAdded)
    }

    @Test
    fun noMoreLabelsThanTheLimitArePicked() {
        // Set on the backend before openPicker, which then waits for a limit of 1.
        StubBackend.area(AppConfigArea::class.java).appConfig.addProperty("label_limit", 1)
        StubBackend.area(HomeArea::class.java).addWorld("w1", "Island", uid = "u1")
        val (_, editor, picker) = openPicker(labelLimit = 1)

        tag(picker, "Castle").performClick()
        tag(picker, "Race").performClick()
        // With the limit of 1 taken by Castle, the click on Race is ignored and it stays
        // unselected.
        assertFalse(tag(picker, "Race").isSelected)
        // A picked label is given back, and another may take its place.
        tag(picker, "Castle").performClick()
        tag(picker, "Race").performClick()
        picker.dismiss()
        shadowOf(Looper.getMainLooper()).idle()

        // Castle was given back, so only Race's id l2 remains.
        assertEquals(listOf("l2"), editor.labels)
    }
}
