/*
 * Menu action that only delegates to the presenter's publishBud.
 */
package app.bud.menu

class ReloadAction(
    private val presenter: WorldDetailDialog
) : () -> Unit {
    override fun invoke() {
        presenter.publishBud()
    }
}
