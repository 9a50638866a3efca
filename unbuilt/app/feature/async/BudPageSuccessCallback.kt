/*
 * Posts a loaded bud page to budsLiveData as a ListResult, passing has_more straight through.
 */
package app.feature.async

import com.cyrerio.uni.business.feature.viewmodels.UniFeatureModel
import com.cyrerio.uni.business.home.entity.BudPageList
import com.cyrerio.uni.network.ListResult

class BudPageSuccessCallback(
    private val model: UniFeatureModel,
    private val offset: Int
) : (BudPageList) -> Unit {
    override fun invoke(list: BudPageList) {
        // The fourth value is the next offset: a page of 10 items loaded at offset 20 gives 30.
        // offset > 0 sets the first flag.
        model.budsLiveData.postValue(
            ListResult(
                offset > 0,
                list.has_more,
                list.bud_list,
                list.bud_list.size + offset,
                null,
                0
            )
        )
    }
}
