/*
 * Checks how AskDialog shows its texts and handles its buttons. Each test builds the dialog
 * through its factory and attaches it to a newly set-up activity with show. It then reads the
 * views through the dialog's binding. show idles the main looper because DialogFragment.show
 * commits its transaction asynchronously, and the binding is only usable once that has run.
 */
package app.dialog

import android.app.Application
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AskDialogTest {

    private fun show(dialog: AskDialog): AppCompatActivity {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        dialog.show(activity.supportFragmentManager, "ask")
        ShadowLooper.idleMainLooper()
        return activity
    }

    @Test
    fun confirmRunsListenerOnceAndCloses() {
        val dialog = AskDialog.Factory.newInstanceWithTitle("Leave", "Leave the room?", "No", "Yes")
        var confirmed = 0
        dialog.okListener = View.OnClickListener { confirmed++ }
        val activity = show(dialog)
        val b = dialog.dialogAskBinding
        assertEquals("Leave", b.fourthText.text.toString())
        assertEquals("Leave the room?", b.secondText.text.toString())
        // The second click lands before the looper is idled, so any dismissal is still pending;
        // the count of 1 asserted below means the extra click must not run the listener again.
        b.thirdText.performClick()
        b.thirdText.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(1, confirmed)
        // The dialog was shown under the tag "ask", so a null lookup after idling means it removed
        // itself.
        assertTrue(activity.supportFragmentManager.findFragmentByTag("ask") == null)
    }

    @Test
    fun missingTitleAndLabelsHideTheirViews() {
        // This factory takes no title, and the null middle argument leaves one label unset; the
        // test expects the title view and firstText to be GONE while thirdText stays visible.
        val dialog = AskDialog.Factory.newInstance("Delete?", null, "OK")
        show(dialog)
        val b = dialog.dialogAskBinding
        assertEquals(View.GONE, b.fourthText.visibility)
        assertEquals(View.GONE, b.firstText.visibility)
        assertEquals(View.VISIBLE, b.thirdText.visibility)
        assertFalse(b.secondText.text.isEmpty())
    }
}
