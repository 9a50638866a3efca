/*
 * Posts an empty ListResult that carries the error to budsLiveData when a bud page fails to load.
 */
package app.feature.async

import com.cyrerio.uni.business.feature.viewmodels.UniFeatureModel
import com.cyrerio.uni.network.ListResult
import com.cyrerio.uni.network.LitNetError

class BudPageFailureCallback(
    private val model: UniFeatureModel,
    private val offset: Int
) : (LitNetError) -> Unit {
    override fun invoke(e: LitNetError) {
        // Only offset > 0 sets the first flag, so a failure at offset 0 differs from one at offset
        // 20. The second flag is always true.
        model.budsLiveData.postValue(
            ListResult(
                offset > 0,
                true,
                emptyList(),
                0,
                e,
                0
            )
        )
    }
}
