/*
 * Passes the boolean choice to the dialog's mConfirmResult when it is set, then dismisses the
 * dialog in either case.
 */
package album.ui

/**
 * ConfirmResultHandler - Handles confirm button result
 */
class ConfirmResultHandler(private val dialog: AlbumDataDialogFragment) : Function1<Boolean, Unit> {
    override fun invoke(confirmed: Boolean) {
        val onConfirm = dialog.mConfirmResult
        if (onConfirm != null) {
            onConfirm.invoke(confirmed)
        }
        dialog.dismiss()
    }
}
