/*
 * Requests one page of promoted works by posting a map to getPromotedWorks. The map holds skip as
 * given and a fixed limit of 20, so skip 40 sends skip=40, limit=20.
 */
package app.boost2

import com.cyrerio.uni.business.boost.bean.PromotableWorksBean
import com.cyrerio.uni.business.boost.viewmodel.BoostViewModel
import com.cyrerio.uni.network.IResult

class MyPromotionWorksRequest(val viewModel: BoostViewModel, val skip: Int) {

    suspend operator fun invoke(): IResult<PromotableWorksBean> {
        // 获取我的推广作品列表
        val map = mapOf(
            "skip" to skip,
            "limit" to 20
        )
        return viewModel.couponApi.getPromotedWorks(map)
    }
}
