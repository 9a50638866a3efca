/*
 * Menu action that dismisses the given ShareOption, allowing state loss.
 */
package app.bud.menu

class DismissAction2(
    private val dialog: ShareOption
) : () -> Unit {
    override fun invoke() {
        dialog.dismissAllowingStateLoss()
    }
}
