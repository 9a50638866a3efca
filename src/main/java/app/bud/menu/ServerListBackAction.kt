/*
 * Click action that calls publishBud on the given WorldDetailDialog.
 */
package app.bud.menu

class ServerListBackAction(
    private val viewModel: WorldDetailDialog
): () -> Unit {

    override fun invoke() {
        viewModel.publishBud()
    }

}
