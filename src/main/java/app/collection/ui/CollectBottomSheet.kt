/*
 * Bottom sheet that shows the collect-success Compose screen for an item passed in its arguments,
 * and reacts to what the view model reports. On an error it hides the loading state and copies the
 * message to the clipboard. On a successful collect it shows a custom snackbar naming the board,
 * then hides loading and closes the sheet.
 */
package app.collection.ui

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import app.collection.CollectSuccessViewModel
import com.google.android.material.snackbar.Snackbar
import com.cyrerio.uni.R
import com.cyrerio.uni.business.home.entity.BudEntity
import app.ui.binding.CollectSuccessSnackbarBinding
import app.ui4.getActivity as toActivity
import app.ui4.copyToClipboard
import app.ui4.observe
import app.im.chat.BaseBottomSheetDialog as BaseBottomSheetFragment

class CollectBottomSheet : BaseBottomSheetFragment() {
    private val viewModel by viewModels<CollectSuccessViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Falls back to an empty BudEntity when the "data" argument is missing or of another type,
        // so the view model always has an entity.
        viewModel.budEntity = arguments?.getSerializable("data") as? BudEntity ?: BudEntity()

        observe(viewModel.error) {
            hideLoading()
            it.message?.copyToClipboard()
        }

        observe(viewModel.collectedBoard) { board ->
            val context = requireActivity()
            context.toActivity()?.window?.decorView?.let { view ->
                val snack = Snackbar.make(view, "", Snackbar.LENGTH_LONG)
                val binding = CollectSuccessSnackbarBinding.inflate(LayoutInflater.from(context))
                // The transparent background and zero padding let the inflated layout, added at
                // index 0, supply the snackbar's whole look.
                snack.view.setBackgroundColor(Color.TRANSPARENT)
                binding.title.text = context.getString(R.string.collect_add_to_success, board.name)
                binding.action.setOnClickListener {
                    snack.dismiss()
                }
                val layout = snack.view as ViewGroup
                layout.setPadding(0, 0, 0, 0)
                layout.addView(binding.root, 0)
                snack.show()
            }
            // Runs even when no decor view is found, so the sheet still closes without a snackbar.
            hideLoading()
            dismiss()
        }
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                CollectSuccessScreen(viewModel) { dismiss() }
            }
        }
    }
}
