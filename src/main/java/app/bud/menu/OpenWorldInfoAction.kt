/*
 * Opens a DeleteWorkDialog that gets this dialog's budEntity under the "budEntity" key, then
 * dismisses this dialog.
 */
package app.bud.menu

import android.os.Bundle
import app.dialogs.DeleteWorkDialog
import app.ui4.showDialogSafely

class OpenWorldInfoAction(private val dialog: WorldDetailDialog) : () -> Unit {

    override fun invoke() {
        val fragment = DeleteWorkDialog().apply {
            val args = Bundle()
            args.putSerializable("budEntity", this@OpenWorldInfoAction.dialog.budEntity)
            arguments = args
        }
        dialog.context?.showDialogSafely(fragment)
        // Runs even when the context is null and nothing was shown.
        dialog.dismiss()
    }
}
