/*
 * Forwards each received BudEntity to the feature model's copyLiveData through postValue, which
 * may be called from any thread.
 */
package app.feature.async

import com.cyrerio.uni.business.feature.viewmodels.FeatureDetailModel
import com.cyrerio.uni.business.home.entity.BudEntity

class BudEntityObserver(val featureModel: FeatureDetailModel) : (BudEntity) -> Unit {
    override fun invoke(entity: BudEntity) {
        featureModel.copyLiveData.postValue(entity)
    }
}
