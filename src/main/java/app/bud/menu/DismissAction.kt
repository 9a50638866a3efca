/*
 * Function object that calls the owner dialog's openDataAnalytics when invoked.
 */
package app.bud.menu

class DismissAction(
    private val owner: WorldDetailDialog
) : () -> Unit {

    override fun invoke() {
        owner.openDataAnalytics()
    }
}
