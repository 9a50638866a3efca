/*
 * Success callback for a model-list load: it posts the page's models and has_next flag as a
 * ListResult, together with the offset for the next request.
 */
package app.feature.async

import com.cyrerio.uni.business.feature.viewmodels.UniFeatureModel
import com.cyrerio.uni.business.home.entity.ModelPageList
import com.cyrerio.uni.network.ListResult

class UserModelListObserver(val model: UniFeatureModel, val skip: Int) : (ModelPageList)-> Unit {
    override fun invoke(pageList: ModelPageList) {
        // The next request starts after the 20 items of this page
        model.modelListResult.postValue(
            ListResult(
                skip > 0,
                pageList.has_next,
                pageList.model_list,
                skip + 20
            )
        )
    }
}
