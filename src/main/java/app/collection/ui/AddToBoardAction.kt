/*
 * Click handler for a board tile, written as a function object. It tracks the click, hides
 * loading, then adds the current model to the captured board.
 */
package app.collection.ui

import android.content.Context
import analytics.TrackEvent
import app.ui4.hideLoading
import com.cyrerio.uni.business.timeline.collection.CollectBoard
import app.collection.CollectSuccessViewModel

class AddToBoardAction(
    private val model: CollectSuccessViewModel?,
    private val context: Context,
    private val board: CollectBoard
) : () -> Unit {

    override fun invoke() {
        TrackEvent.track("click", "model_detail")
            .put("model_id", model?.budEntity?.id)
            .setPageElement("add_to_board")
            .send()
        context.hideLoading()
        // With a null model the event is still sent, with a null model_id, and nothing is added.
        model?.addToBoard(board)
    }
}
