/*
 * Drives the in-app push dialog through DefaultPushDialogLauncher on a bare AppCompatActivity and
 * inspects it through the host's fragment manager. The launcher adds the dialog asynchronously, so
 * the test uses waitFor until a DefaultPushDialog fragment has a view before reading its texts.
 * After the click it waits again until no such fragment remains, and only then shows the same
 * message a second time.
 */
package app.inapp.push

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.cyrerio.uni.R
import com.cyrerio.uni.notification.inapp.bean.InAppMessageJobBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import pay.waitFor

/**
 * The in-app push dialog, shown through its launcher: title, content and buttons from the message;
 * "later" closes it, and a message with a "later" button is not shown again the same day.
 */
@RunWith(RobolectricTestRunner::class)
class DefaultPushDialogTest {

    @Test
    fun laterClosesTheDialogAndItIsNotShownAgainToday() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val message = InAppMessageJobBean().apply {
            act_title = "New version"
            act_content = "Update for new worlds"
            main_button_disp = "Update"
            // The sub button label is what puts the message under the once-a-day rule that the
            // second show below checks.
            sub_button_disp = "Later"
        }
        DefaultPushDialog.DefaultPushDialogLauncher.show(host, message)
        waitFor { host.supportFragmentManager.fragments.any { it is DefaultPushDialog && it.view != null } }
        val view = (host.supportFragmentManager.fragments.first { it is DefaultPushDialog } as DefaultPushDialog).requireView()
        assertEquals("New version", view.findViewById<TextView>(R.id.in_app_push_title).text.toString())
        assertEquals("Update for new worlds", view.findViewById<TextView>(R.id.in_app_push_content).text.toString())
        assertEquals("Update", view.findViewById<TextView>(R.id.in_app_push_btn1).text.toString())

        // btn2 is the button the test treats as "later"; btn1 was checked above to carry the main
        // label.
        view.findViewById<TextView>(R.id.in_app_push_btn2).performClick()
        waitFor { host.supportFragmentManager.fragments.none { it is DefaultPushDialog } }

        DefaultPushDialog.DefaultPushDialogLauncher.show(host, message)
        // Idling the main looper runs anything the launcher posted, so an empty fragment list
        // means the show was refused, not merely still pending.
        ShadowLooper.idleMainLooper()
        assertTrue(host.supportFragmentManager.fragments.none { it is DefaultPushDialog })
    }
}
