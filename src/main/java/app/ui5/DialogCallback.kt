/*
 * Adapts Kotlin lambdas to ConfirmDialog.Callback, sending confirm to one action and cancel to an
 * optional one.
 */
package app.ui5

import app.ui.listing.ConfirmDialog

class DialogCallback(
    val confirmAction: () -> Unit,
    val cancelAction: (() -> Unit)?
) : ConfirmDialog.Callback {

    override fun onConfirm() {
        confirmAction.invoke()
    }

    /**
     * A null cancelAction makes cancel a no-op.
     */
    override fun onCancel() {
        cancelAction?.invoke()
    }
}
