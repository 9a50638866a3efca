package app.collection.ui

import androidx.compose.runtime.Composable

@Composable
internal fun CollectBoardDialogContent(dialog: CollectBoardDialog) {
    // onDismiss closes the whole dialog fragment, not only the Compose screen.
    CreateCollectScreen(
        board = dialog.board,
        viewModel = dialog.viewModel,
        onDismiss = { dialog.dismiss() }
    )
}
