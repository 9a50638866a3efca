package app.collection

import androidx.lifecycle.MutableLiveData
import app.network.error.BaseViewModel
import app.network.support.ApiClient
import app.collection.ui.CollectBoardApi

class AdminEditModel : BaseViewModel() {

    /**
     * Created on first use, so the API client is only touched once a request is made.
     */
    val service: CollectBoardApi by lazy { ApiClient.api.create(CollectBoardApi::class.java) }
    val successLiveData = MutableLiveData<Boolean>()

    /**
     * Sets the level (1 to 5 for S, A, B, C, D) of a board; success sets successLiveData, errors
     * go to error.
     */
    fun editCollection(boardId: String, level: Int) {
        request({ updateLevelCoroutine(this, boardId, level) }, ShowSuccessAction(this))
    }
}
