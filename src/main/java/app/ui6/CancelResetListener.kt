/*
 * Clears the host BaseActivity's dialogShowing flag when the dialog is cancelled.
 */
package app.ui6

import android.content.DialogInterface
import com.cyrerio.compat.BaseActivity

class CancelResetListener(val activity: BaseActivity) : DialogInterface.OnCancelListener {

    override fun onCancel(dialog: DialogInterface?) {
        activity.dialogShowing = false
    }
}
