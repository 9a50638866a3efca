/*
 * Stores each MineFeatureList in the view model's mineFeatures by assigning value directly, unlike
 * the postValue calls in the liked-work handlers.
 */
package app.timeline.coroutines

import com.cyrerio.uni.business.home.entity.MineFeatureList
import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel
import lambda.LambdaBase

class MineFeatureHandler(private val viewModel: UserViewModel) : LambdaBase(1), (MineFeatureList) -> Unit {

    override fun invoke(list: MineFeatureList) {
        viewModel.mineFeatures.value = list
    }
}
