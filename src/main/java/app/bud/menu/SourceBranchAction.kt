/*
 * Calls editInfo when source is "detail" and openMoreEdit for any other value.
 */
package app.bud.menu

class SourceBranchAction(
    private val source: String,
    private val presenter: WorldDetailDialog
) : () -> Unit {
    override fun invoke() {
        if (source == "detail") {
            presenter.editInfo()
        } else {
            presenter.openMoreEdit()
        }
    }
}
