/*
 * Publishes a created board to boardLiveData, then broadcasts it on EventBus as CollectBoardArgs
 * with 0 as its second argument.
 */
package app.collection

import app.collection.ui.CollectBoardArgs
import com.cyrerio.uni.business.timeline.collection.CollectBoard
import org.greenrobot.eventbus.EventBus

internal class BoardUpdatedHandler(private val viewModel: CreateCollectionViewModel):
	(CollectBoard) -> Unit {
	override fun invoke(x: CollectBoard) {
		viewModel.boardLiveData.postValue(x)
		EventBus.getDefault().post(CollectBoardArgs(x, 0))
	}
}
