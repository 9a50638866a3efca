/*
 * Forwards each RecreateResult to the feature model's recreateLiveData via postValue, so it can be
 * called from background threads.
 */
package app.feature.async

import com.cyrerio.uni.business.feature.viewmodels.FeatureDetailModel
import com.cyrerio.uni.business.home.entity.RecreateResult

class RecreateResultObserver(val featureModel: FeatureDetailModel) : (RecreateResult) -> Unit {
    override fun invoke(result: RecreateResult) {
        featureModel.recreateLiveData.postValue(result)
    }
}
