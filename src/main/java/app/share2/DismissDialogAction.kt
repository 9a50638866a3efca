/*
 * Callable that dismisses the given BudActionDialog, allowing state loss.
 */
package app.share2

class DismissDialogAction(private val dialog: BudActionDialog) : () -> Unit {
    override fun invoke() {
        dialog.dismissAllowingStateLoss()
    }
}
