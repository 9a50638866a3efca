/*
 * Hosts the create and edit board screen in a dialog fragment. The Compose content reads this
 * fragment's board and viewModel and drives the view model. The fragment observes the view model's
 * three LiveData streams to close itself. Every stream first calls hideLoading. A created board
 * goes to onSuccess when that is set; otherwise it opens CollectSelectActivity. An edit completion
 * or an error only shows a message.
 */
package app.collection.ui

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import app.collection.CreateCollectionViewModel
import com.cyrerio.uni.R
import com.cyrerio.uni.business.timeline.collection.CollectBoard
import com.cyrerio.uni.business.timeline.collection.select.CollectSelectActivity
import app.ui4.copyToClipboard
import app.ui5.AppTheme
import app.ui6.BaseDialogFragment as BaseCollectDialogFragment

class CollectBoardDialog : BaseCollectDialogFragment() {

    /**
     * Scoped to this fragment, so the Compose screen and the observers below share one instance.
     */
    val viewModel: CreateCollectionViewModel by viewModels()

    /**
     * Null when the arguments carry no CollectBoard under "data".
     */
    var board: CollectBoard? = null

    // ✅ lambda mặc định (KHÔNG override trực tiếp)
    var onSuccess: ((CollectBoard) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Resizes the dialog window when the soft keyboard opens, so the input fields stay
        // visible.
        dialog.window?.setSoftInputMode(
            android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The safe cast leaves board null instead of throwing when "data" is absent or not a
        // CollectBoard.
        board = arguments?.getSerializable("data") as? CollectBoard

        viewModel.error.observe(this) {
            hideLoading()
            it.message?.copyToClipboard()
        }

        // Fires with the created board, which is passed on to the callback or put into the started
        // activity's intent.
        viewModel.boardLiveData.observe(this) {

            hideLoading()

            // ✅ Nếu fragment cha override lambda
            onSuccess?.let { callback ->
                callback.invoke(it)
                dismiss()
                // Returning here skips the default path, so no toast-style message is shown and no
                // activity is launched when a callback is set.
                return@observe
            }

            // ✅ Default logic
            getString(R.string.collect_create_successfully).copyToClipboard()
            val context = requireContext()
            context.startActivity(Intent(requireContext(), CollectSelectActivity::class.java).apply {
                putExtra("data", it)
            })
            dismiss()
        }

        // Fires for the edit path; it shows a fixed message and closes without notifying
        // onSuccess.
        viewModel.successLiveData.observe(this) {
            hideLoading()
            "Edit successfully".copyToClipboard()
            dismiss()
        }

        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                AppTheme {
                    // Passes the fragment itself, so the content can read board and viewModel and
                    // call dismiss.
                    CollectBoardDialogContent(this@CollectBoardDialog)
                }
            }
        }
    }

}
