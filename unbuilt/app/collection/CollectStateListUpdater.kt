/*
 * Runs after a follow or unfollow succeeds. It rewrites the matching board in either
 * friendCollections or collections, flips the passed board's collected flag, and broadcasts the
 * new state on EventBus.
 */
package app.collection

import app.collection.ui.CollectBoardSelection
import com.cyrerio.uni.business.timeline.collection.CollectBoard
import com.cyrerio.uni.business.timeline.collection.viewmodels.MyCollectionViewModel
import org.greenrobot.eventbus.EventBus

internal class CollectStateListUpdater(private val it:CollectBoard,
					      private val viewModel:MyCollectionViewModel,
					      private val isFriendList:Boolean):(Any)->Unit {
	override fun invoke(p1: Any) {
		// The new state is the inverse of the flag before the request. The count comes from the
		// passed board, not the list entry, so collects_num 5 moving to collected becomes 6.
		val collectRecord = !it.collected
		if (isFriendList) {
			// If no list is loaded yet, the method returns here, so the board is not flipped and
			// no event is sent.
			val state = viewModel.friendCollections.value ?: return
			val mutableList = state.items.toMutableList()
			val index = mutableList.indexOfFirst { board ->
				board.board_id == it.board_id
			}
			// A board that is not in the list leaves the items unchanged, but a copy of the state
			// is still posted.
			if (index >= 0) {
				mutableList[index] = mutableList[index].copy(
					collects_num = it.collects_num + if (collectRecord) 1 else -1,
					collected = collectRecord
				)
			}
			viewModel.friendCollections.postValue(state.copy(items = mutableList))
		} else {
			val state = viewModel.collections.value ?: return
			val mutableList = state.items.toMutableList()
			val index = mutableList.indexOfFirst { board ->
				board.board_id == it.board_id
			}
			if (index >= 0) {
				mutableList[index] = mutableList[index].copy(
					collects_num = it.collects_num + if (collectRecord) 1 else -1,
					collected = collectRecord
				)
			}
			viewModel.collections.postValue(state.copy(items = mutableList))
		}
		it.collected = collectRecord
		EventBus.getDefault().post(CollectBoardSelection(it, it.collected))
	}
}
