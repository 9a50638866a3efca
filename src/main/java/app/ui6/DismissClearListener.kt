/*
 * Clears the host BaseActivity's dialogShowing flag when the dialog is dismissed.
 */
package app.ui6

import android.content.DialogInterface
import com.cyrerio.compat.BaseActivity

class DismissClearListener(val activity: BaseActivity) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        activity.dialogShowing = false
    }
}
