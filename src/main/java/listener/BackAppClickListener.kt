package listener

import android.view.View
import com.cyrerio.unity.update.UpdateActivity

/**
 * "Back to the app" on the update screen's failure dialog: leaves the update screen.
 */
class BackAppClickListener(private val activity: UpdateActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.finish()
    }
}
