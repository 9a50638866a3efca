/*
 * Dismisses the owner dialog on both confirm and cancel of a confirm dialog.
 */
package app.profile

import app.ui.listing.ConfirmDialog

class DismissCallback(
    val owner: ModifyBudDialog
) : ConfirmDialog.Callback {
    override fun onConfirm() {
        owner.dismiss()
    }

    override fun onCancel() = owner.dismiss()
}
