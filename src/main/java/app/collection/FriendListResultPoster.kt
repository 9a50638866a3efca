/*
 * Posts the friend page to friendListLiveData, with whatever last-message fields the callbacks
 * filled in. HistoryMessageCallback runs it through withMain, and the callback argument itself is
 * not read.
 */
package app.collection

import com.cyrerio.uni.business.home.entity.ProfilePageList
import com.cyrerio.uni.business.timeline.collection.viewmodels.CollectShareViewModel
import com.cyrerio.uni.network.ListResult

internal class FriendListResultPoster(private val viewModel:CollectShareViewModel,
				  private val skip:Int,
				  private val model:ProfilePageList):(HistoryMessageCallback)->Unit {
	override fun invoke(callback: HistoryMessageCallback) {
		val listResult = ListResult(skip > 1, false, model.profile_list, model.skip)
		viewModel.friendListLiveData.postValue(listResult)
	}
}
