package album.ui

/**
 * DismissHandler - Handles dismiss button
 */
class DismissHandler(private val dialog: AlbumDataDialogFragment) : Function0<Unit> {
    override fun invoke() {
        // Closes the dialog without calling mConfirmResult.
        dialog.dismiss()
    }
}
