/*
 * Success callback that writes a NewExploreResult into the home model's newExploreState, replacing
 * any earlier value.
 */
package app.home.callbacks

import com.cyrerio.uni.business.home.entity.NewExploreResult
import com.cyrerio.uni.business.home.viewmodels.UniHomeModel

/**
 * 探索结果更新
 */
class NewExploreResultUpdate(val model: UniHomeModel):(NewExploreResult)->Unit{
    override fun invoke(result: NewExploreResult) {
        model.newExploreState.value = result
    }
}
