/*
 * Sends a board's new name, its privacy as 1 or 0, and the work id to updateBoard, keyed by the
 * board's id as a string.
 */
package app.collection

import com.cyrerio.uni.business.timeline.collection.CollectBoard

internal suspend fun editBoardCoroutine(viewModel: CreateCollectionViewModel,
				       it: CollectBoard,
				       x: String,
				       isPrivate: Boolean,
				       wordId: String) =
	viewModel.apiService.value.updateBoard(it.board_id.toString(),
		mapOf(
			"name" to x,
			"private" to  if (isPrivate) 1 else 0,
			"work_id" to wordId
		))
