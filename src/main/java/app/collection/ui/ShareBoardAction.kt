/*
 * Share click handler on the board detail page. It logs a share_to_other event with the board id
 * taken from boardState, then launches CollectBoardMenuFragment.
 */
package app.collection.ui

import android.content.Context
import androidx.compose.runtime.State
import androidx.core.os.bundleOf
import analytics.TrackEvent
import launcher.FragmentLauncher
import com.cyrerio.uni.business.timeline.collection.CollectBoard
import com.cyrerio.uni.business.timeline.collection.viewmodels.CollectionDetailViewModel

class ShareBoardAction(
    private val context: Context,
    private val boardState: State<CollectBoard>,
    private val viewModel: CollectionDetailViewModel?
) : () -> Unit {

    override fun invoke() {
        TrackEvent.track("click", "board_detail")
            .put("model_id", boardState.value.board_id)
            .setPageElement("share_to_other")
            .send()
        CollectBoardMenuFragment().also {
            // The menu's data argument is taken from the view model's board rather than from
            // boardState; with a null viewModel it is null.
            it.arguments = bundleOf("data" to viewModel?.board?.value)
            FragmentLauncher.launch(context, it)
        }
    }
}
