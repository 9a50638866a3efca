/*
 * Function object that dismisses the dialog, allowing state loss.
 */
package app.bud.menu

internal class DismissLazyAction(private val dialog: WorldDetailDialog) : () -> Unit {

    override fun invoke() {
        dialog.dismissAllowingStateLoss()
    }

}
