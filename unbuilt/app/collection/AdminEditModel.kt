package app.collection

import androidx.lifecycle.g0_2
import app.network.error.BaseViewModel
import app.network.support.ApiClient
import app.collection.ui.CollectBoardApi

class AdminEditModel : BaseViewModel() {

    /**
     * Created on first use, so the API client is only touched once a request is made.
     */
    val service: CollectBoardApi by lazy { ApiClient.api.b(CollectBoardApi::class.java) }
    val successLiveData = g0_2<Boolean>()
}
