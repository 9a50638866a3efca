/*
 * Ignores the value it receives and posts true to obtainStatusLiveData to mark that the call
 * succeeded.
 */
package app.feature.async

import com.cyrerio.uni.business.feature.viewmodels.FeatureDetailModel

class SuccessFlagObserver(val featureModel: FeatureDetailModel) : (Any) -> Unit {
    override fun invoke(value: Any) {
        featureModel.obtainStatusLiveData.postValue(true)
    }
}
