/*
 * Wraps a successful remixed-works response in a ListResult and posts it to modelsLiveData. The
 * response's skip is used both as the stored offset and as the source of the second flag.
 */
package app.feature.async

import com.cyrerio.uni.business.feature.viewmodels.UniFeatureModel
import com.cyrerio.uni.business.home.entity.LoadRemixedWorksResp
import com.cyrerio.uni.network.ListResult

class LoadRemixedWorksCallback(
    private val model: UniFeatureModel,
    private val refresh: Int
) : (LoadRemixedWorksResp) -> Unit {
    override fun invoke(resp: LoadRemixedWorksResp) {
        // A null bud_list becomes an empty list, so the result never holds null. skip=0 makes the
        // second flag false, and skip=20 makes it true.
        model.modelsLiveData.postValue(
            ListResult(
                refresh != 0,
                resp.skip > 0,
                resp.bud_list ?: ArrayList(),
                resp.skip,
                null,
                resp.total
            )
        )
    }
}
