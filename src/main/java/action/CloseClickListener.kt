package action

import android.view.View
import com.cyrerio.unity.update.UpdateActivity

/**
 * The close button of the update screen's failure dialog: hides the dialog.
 */
class CloseClickListener(private val activity: UpdateActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.binding.updateFailDialog.visibility = View.GONE
    }
}
