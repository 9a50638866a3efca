/*
 * Shows a board's options menu as a Compose-backed dialog fragment. It reads the board from its
 * arguments when the view is created and hands it to BoardMenu. Both outcomes of the menu close
 * the sheet. Only success is reported, through onResult, which the caller must set before the menu
 * completes.
 */
package app.collection.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.cyrerio.uni.business.timeline.collection.CollectBoard
import app.ui6.BaseDialogFragment
/**
 * Shows the options menu of a board.
 */
class CollectBoardBottomSheet : BaseDialogFragment() {

    lateinit var board: CollectBoard
    /**
     * Receives the Boolean from BoardMenu's onSuccess; if it is left null, the sheet still
     * dismisses and the result is dropped.
     */
    var onResult: ((Boolean) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Requires a CollectBoard stored under "data" in the arguments; the non-safe cast throws
        // if it is missing or of another type.
        board = arguments?.getSerializable("data") as CollectBoard
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                // On success, onResult runs before dismiss, so the caller sees the result while
                // the fragment is still attached.
                BoardMenu(
                    board = board,
                    onSuccess = {
                        onResult?.invoke(it)
                        dismiss()
                    },
                    onDismiss = {
                        dismiss()
                    })
            }
        }
    }
}
