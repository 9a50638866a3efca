/*
 * Runs after a board edit succeeds. It broadcasts on EventBus a copy of the original board with
 * the new name and with privacy as 1 or 0, then sets successLiveData to true.
 */
package app.collection

import com.cyrerio.uni.business.timeline.collection.CollectBoard
import app.collection.ui.CollectBoardHolder
import org.greenrobot.eventbus.EventBus

internal class BoardCopyHandler(private val it: CollectBoard,
		       private val x: String,
		       private val isPrivate:Boolean,
		       private val viewModel: CreateCollectionViewModel):(Any)->Unit {
	override fun invoke(result: Any) {
		EventBus.getDefault().post(
			CollectBoardHolder(
				it.copy(
					name = x, private = if (isPrivate) 1 else 0
				)
			)
		)
		viewModel.successLiveData.postValue(true)
	}
}
