/*
 * Collects one work from a board detail screen by calling addModel with the work id, the current
 * resource version and the source board_detail.
 */
package app.collection

import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.timeline.collection.viewmodels.CollectionDetailViewModel
import com.cyrerio.uni.network.IResult
import com.cyrerio.unity.UniResource

class CollectBudCoroutine(
    val viewModel: CollectionDetailViewModel,
    val bud: BudEntity
) {
    suspend operator fun invoke(): IResult {
        val id = bud.id
        // A null resource version is sent as an empty string.
        return viewModel.loginApi.addModel(
            mapOf(
                "id" to id,
                "res_ver" to UniResource.getResVersion().orEmpty(),
                "source" to "board_detail"
            )
        )
    }
}
