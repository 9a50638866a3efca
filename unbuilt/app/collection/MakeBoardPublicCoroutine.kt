package app.collection

import com.cyrerio.uni.business.timeline.collection.CollectBoard
import com.cyrerio.uni.business.timeline.collection.viewmodels.CollectShareViewModel

internal suspend fun makeBoardPublicCoroutine(viewModel:CollectShareViewModel,
				 it: CollectBoard): Any? {
	// Only the private flag is sent, as 0.
	return viewModel.boardApi.value.updateBoard(
		board_id = it.board_id.toString(),
		params = mapOf("private" to 0)
	)
}
