package app.collection.ui

import androidx.compose.runtime.Composable

@Composable
internal fun CollectBoardDialogContent(dialog: CollectBoardDialog) {
    // onBack closes the whole dialog fragment, not only the Compose screen.
    CreateCollectScreen(
        board = dialog.board,
        viewModel = dialog.viewModel,
        onBack = { dialog.dismiss() }
    )
}
