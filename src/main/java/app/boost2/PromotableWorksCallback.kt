/*
 * Stores a received works list in promotableWorksExtra, replacing the earlier value;
 * MyPromotionWorksRequest also returns this PromotableWorksBean type.
 */
package app.boost2

import com.cyrerio.uni.business.boost.bean.PromotableWorksBean
import com.cyrerio.uni.business.boost.viewmodel.BoostViewModel

internal class PromotableWorksCallback(val viewModel: BoostViewModel) : (PromotableWorksBean) -> Unit {

    override fun invoke(data: PromotableWorksBean) {
        viewModel.promotableWorksExtra.value = data
    }
}
