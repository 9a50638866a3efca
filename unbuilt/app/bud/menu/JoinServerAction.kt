package app.bud.menu

class JoinServerAction(
    private val viewModel: WorldDetailDialog
) : () -> Unit {

    override fun invoke() {
        val bud = viewModel.getBud()
        // When there is no bud, both the reset and the update are skipped.
        if (bud != null) {
            viewModel.resetState()
            viewModel.getModifyViewModel().update(bud)
        }
    }

}
