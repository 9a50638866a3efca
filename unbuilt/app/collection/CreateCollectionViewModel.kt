package app.collection

import androidx.lifecycle.MutableLiveData
import app.network.error.BaseViewModel
import app.collection.ui.CollectBoardApi
import app.network.support.ApiClient
import com.cyrerio.uni.business.timeline.collection.CollectBoard

class CreateCollectionViewModel : BaseViewModel() {
	/**
	 * Lazy, so the API is created only on first use.
	 */
	val apiService = lazy { ApiClient.api.create(CollectBoardApi::class.java) }

	val boardLiveData = MutableLiveData<CollectBoard>()
	val successLiveData = MutableLiveData<Boolean>()
}
