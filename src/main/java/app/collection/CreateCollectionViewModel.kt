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

	/**
	 * Creates a board; the created board goes to boardLiveData and is broadcast.
	 */
	fun createBoard(name: String, isPrivate: Boolean, workId: String) {
		request({ createCollectionCoroutine(this, name, isPrivate, workId) }, BoardUpdatedHandler(this))
	}

	/**
	 * Renames a board and sets its privacy; on success the edited copy is broadcast and
	 * successLiveData is set.
	 */
	fun editBoard(board: CollectBoard, name: String, isPrivate: Boolean, workId: String) {
		request({ editBoardCoroutine(this, board, name, isPrivate, workId) }, BoardCopyHandler(board, name, isPrivate, this))
	}
}
