/*
 * Toggles following a board: a collected board is unfollowed and any other board is followed, each
 * by its id as a string, and the API's IResult is returned.
 */
package app.collection

import com.cyrerio.uni.business.timeline.collection.CollectBoard
import com.cyrerio.uni.business.timeline.collection.viewmodels.MyCollectionViewModel
import com.cyrerio.uni.network.IResult

internal suspend fun collectStateChangeCoroutine(
	it: CollectBoard,
	viewModel: MyCollectionViewModel
):IResult =
	if (it.collected) viewModel.collectBoardApi.unfollowBoard(it.board_id.toString())
	else viewModel.collectBoardApi.followBoard(it.board_id.toString())
