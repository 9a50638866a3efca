/*
 * Shows the update-failure dialog when initialization reports success as false, and does nothing
 * on success.
 */
package update

import com.cyrerio.unity.update.InitStatus
import com.cyrerio.unity.update.UpdateActivity

class InitStatusHandler(private val activity: UpdateActivity) : (InitStatus) -> Unit {
    override fun invoke(status: InitStatus) {
        activity.run {
            if (!status.success) {
                showUpdateFailDialog()
            }
        }
    }
}
