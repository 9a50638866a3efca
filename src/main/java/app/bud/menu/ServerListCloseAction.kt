/*
 * Click action that calls openDataAnalytics on the given WorldDetailDialog.
 */
package app.bud.menu

class ServerListCloseAction (
    private val viewModel: WorldDetailDialog
): () -> Unit {

    override fun invoke() {
        viewModel.openDataAnalytics()
    }

}
