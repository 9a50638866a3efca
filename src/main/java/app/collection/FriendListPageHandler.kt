/*
 * Handles a loaded friend page, which must be a ProfilePageList or the cast throws. An empty page
 * is posted at once. A non-empty page goes to lastImMessageCoroutine on the IO dispatcher, and its
 * callbacks post the list once every friend's last message has been looked up.
 */
package app.collection

import androidx.lifecycle.viewModelScope
import com.cyrerio.uni.business.home.entity.ProfilePageList
import com.cyrerio.uni.business.timeline.collection.viewmodels.CollectShareViewModel
import com.cyrerio.uni.network.ListResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class FriendListPageHandler(private val viewModel: CollectShareViewModel):(Any)->Unit {
	private val skip:Int=20
	override fun invoke(result: Any) {
		val model=result as ProfilePageList
		if(model.profile_list.isEmpty()){
			val listResult = ListResult(skip > 1, false, model.profile_list, model.skip)
			viewModel.friendListLiveData.postValue(listResult)
		}else{
			viewModel.viewModelScope.launch(
				Dispatchers.IO
			){
				lastImMessageCoroutine(model,viewModel,skip)
			}
		}
	}
}
