/*
 * On click, logs a "click" event tagged with the view model's item id and the create_board_click
 * element. It then opens a CollectBoardDialog whose onSuccess puts the new board at the front of
 * the list through PrependBoardAction.
 */
package app.collection.ui

import android.content.Context
import app.collection.CollectSuccessViewModel
import launcher.FragmentLauncher
import analytics.TrackEvent as AppTrackEvent

class CreateBoardClickAction(
    private val viewModel: CollectSuccessViewModel?,
    private val context: Context
) : () -> Unit {
    override fun invoke() {

        val track = AppTrackEvent.create("click", "model_detail")
        track.putString("model_id", viewModel?.budEntity?.id)
        track.setPageElement("create_board_click")
        track.track()
        val sheet = CollectBoardDialog()
        sheet.onSuccess = PrependBoardAction(viewModel)
        FragmentLauncher.show(context, sheet)
    }
}
