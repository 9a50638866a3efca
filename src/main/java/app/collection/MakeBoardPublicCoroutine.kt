/*
 * Updates a board by its id with only private set to 0, which makes it public.
 */
package app.collection

import com.cyrerio.uni.business.timeline.collection.CollectBoard
import com.cyrerio.uni.business.timeline.collection.viewmodels.CollectShareViewModel

internal suspend fun makeBoardPublicCoroutine(viewModel:CollectShareViewModel,
				 it: CollectBoard) =
	viewModel.apiService.updateBoard(
		boardId = it.board_id.toString(),
		board = mapOf("private" to 0)
	)
