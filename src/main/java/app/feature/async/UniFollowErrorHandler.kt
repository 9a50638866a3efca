/*
 * Failure callback for the following list: it posts an empty ListResult that carries the network
 * error, keeps hasMore true and nextStart 0, and sets addToTail only above page 1, so page 1 gives
 * false and page 3 true.
 */
package app.feature.async

import com.cyrerio.uni.business.feature.viewmodels.UniFeatureModel
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.network.ListResult
import com.cyrerio.uni.network.LitNetError

internal class UniFollowErrorHandler(
    private val model: UniFeatureModel,
    private val page: Int
) : (LitNetError) -> Unit {
  override fun invoke(it: LitNetError) {
    model.listLiveData.postValue(ListResult(
        addToTail = page > 1,
        hasMore = true,
        items = emptyList<BudEntity>(),
        nextStart = 0,
        error = it
    ))
  }
}
