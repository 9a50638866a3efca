/*
 * Turns a failed friend-list load into an empty ListResult that carries the error, and posts it;
 * skip is fixed at 20, so the first flag is always true.
 */
package app.collection

import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.timeline.collection.viewmodels.CollectShareViewModel
import com.cyrerio.uni.network.ListResult
import com.cyrerio.uni.network.LitNetError

internal class FriendListErrorHandler(private val viewModel: CollectShareViewModel):
	(LitNetError)->Unit{
	private val skip:Int=20
	override fun invoke(error: LitNetError) {
		val listResult = ListResult(skip > 1, false, emptyList<UserInfo>(), skip, error)
		viewModel.friendListLiveData.postValue(listResult)
	}
}
