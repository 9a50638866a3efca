/*
 * Success callback for the following list: it posts the page's bud_list as a ListResult on
 * model.listLiveData, appended to the tail when page is above 1.
 */
package app.feature.async

import com.cyrerio.uni.business.feature.viewmodels.UniFeatureModel
import com.cyrerio.uni.business.home.entity.BudPageList
import com.cyrerio.uni.network.ListResult

internal class UniFollowPageHandler(
    private val model: UniFeatureModel,
    private val page: Int
) : (BudPageList) -> Unit {
  /**
   * Example: page 20 with 20 entries gives hasMore true and nextStart 40; 7 entries give hasMore
   * false and nextStart 27.
   */
  override fun invoke(it: BudPageList) {
    // A full page of 20 entries means more may follow.
    model.listLiveData.postValue(ListResult(
        addToTail = page > 1,
        hasMore = it.bud_list.size >= 20,
        items = it.bud_list,
        nextStart = page + it.bud_list.size
    ))
  }
}
