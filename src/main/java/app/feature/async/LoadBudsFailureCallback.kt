/*
 * Turns a failed buds load into an empty ListResult that carries the error, and posts it to
 * modelsLiveData.
 */
package app.feature.async

import com.cyrerio.uni.business.feature.viewmodels.UniFeatureModel
import com.cyrerio.uni.network.ListResult
import com.cyrerio.uni.network.LitNetError

class LoadBudsFailureCallback(
    private val model: UniFeatureModel,
    private val refresh: Int
) : (LitNetError) -> Unit {
    override fun invoke(e: LitNetError) {
        // refresh is read by its sign: any nonzero value sets the first flag, and only a positive
        // value sets the second, so refresh=-1 gives true, false.
        model.modelsLiveData.postValue(
            ListResult(
                refresh != 0,
                refresh > 0,
                emptyList(),
                0,
                e,
                0
            )
        )
    }
}
