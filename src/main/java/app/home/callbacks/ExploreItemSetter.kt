/*
 * Callback that posts each received ExploreResultItem to the model's exploreItemState. postValue
 * lets it run off the main thread.
 */
package app.home.callbacks

import com.cyrerio.uni.business.home.entity.ExploreResultItem
import com.cyrerio.uni.business.home.viewmodels.UniHomeModel

class ExploreItemSetter(
    private val model: UniHomeModel
) : (ExploreResultItem) -> Unit {

    override fun invoke(item: ExploreResultItem) {
        model.exploreItemState.postValue(item)
    }
}
