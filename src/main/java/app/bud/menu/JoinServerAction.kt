package app.bud.menu

class JoinServerAction(
    private val viewModel: WorldDetailDialog
) : () -> Unit {

    override fun invoke() {
        val bud = viewModel.budEntity
        // When there is no bud, both the loading and the copy are skipped.
        if (bud != null) {
            viewModel.showLoading()
            viewModel.modifyViewModel.copyBud(bud)
        }
    }

}
