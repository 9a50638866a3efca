/*
 * Asks the service to remove the given buds from the current board, sending their ids as a
 * work_ids list.
 */
package app.collection

import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.timeline.collection.viewmodels.CollectionDetailViewModel

suspend fun removeToBoardCoroutine(viewModel: CollectionDetailViewModel, budList: List<BudEntity>) =
    viewModel.service.removeWorkFromBoard(
            viewModel.board.value?.board_id.toString(),
            mapOf("work_ids" to budList.map {  board-> board.id })
    )
