/*
 * Submits one work for promotion with a chosen coupon by posting a map to submitPromotionWorks and
 * returning its untyped IResult.
 */
package app.boost2

import com.cyrerio.uni.business.boost.viewmodel.BoostViewModel
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.network.IResult

internal class PromoteWorkRequest(val viewModel: BoostViewModel, val entity: BudEntity, val couponId: Long) {

    suspend operator fun invoke(): IResult<Any> {
        // Keys are snake_case, and each value is taken as is from entity or couponId, with nothing
        // checked before sending.
        val params = mapOf(
            "work_id" to entity.id,
            "coupon_id" to couponId,
            "work_type" to entity.type,
            "category" to entity.category
        )
        return viewModel.couponApi.submitPromotionWorks(params)
    }

}
