/*
 * Opens the CollectBoardBottomSheet for the detail screen's current board and routes the sheet's
 * boolean result to CollectionDetailToggleAction.
 */
package app.collection.ui

import android.content.Context
import launcher.FragmentLauncher
import bundle.BundleUtils
import com.cyrerio.uni.business.timeline.collection.viewmodels.CollectionDetailViewModel

class OpenBoardPickerAction(
    private val context: Context,
    private val viewModel: CollectionDetailViewModel?
) : () -> Unit {
    override fun invoke() {

        val sheet = CollectBoardBottomSheet()
        // The board goes in under the key "data"; the spread passes the single pair to the vararg,
        // and the value is null when there is no view model or board.
        sheet.arguments = BundleUtils.bundleOf(*arrayOf("data" to viewModel?.board?.value))
        sheet.onResult = CollectionDetailToggleAction(viewModel)
        FragmentLauncher.show(context, sheet)
    }
}
