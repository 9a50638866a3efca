/*
 * Adds several works to the board held by SelectCollectionViewModel in one request: two entities
 * with ids a and b send work_ids [a, b].
 */
package app.collection

import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.timeline.collection.viewmodels.SelectCollectionViewModel
import com.cyrerio.uni.network.IResult

class SelectAddToBoardCoroutine(
    private val viewModel: SelectCollectionViewModel,
    private val entities: List<BudEntity>
) {
    suspend operator fun invoke(): IResult<Any> {
        return viewModel.api.addWorkToBoard(
            viewModel.collectBoard?.board_id.toString(),
            mapOf("work_ids" to entities.map { it.id })
        )
    }
}
