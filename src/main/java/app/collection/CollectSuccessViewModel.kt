package app.collection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.network.error.BaseViewModel
import app.collection.ui.CollectBoardApi
import app.network.support.ApiClient
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.timeline.collection.CollectBoard

class CollectSuccessViewModel : BaseViewModel() {
    lateinit var budEntity: BudEntity
    /**
     * The service is created on first access and reused afterwards.
     */
    val serviceLazy = lazy { ApiClient.api.create(CollectBoardApi::class.java) }
    val selectedBoard = MutableLiveData<CollectBoard>()
    /**
     * Captured once when the view model is built; later login changes are not reflected, and a
     * missing uid becomes an empty string.
     */
    val userId = LoginModel.userInfo.uid.orEmpty()
    val userBoards = MutableLiveData<List<CollectBoard>>()
    val recommendBoards = MutableLiveData<List<CollectBoard>>()

    /** The board the work was just added to (BoardSelectedHandler sets it); the sheet closes on it. */
    val collectedBoard: LiveData<CollectBoard> get() = selectedBoard

    /** The viewer's own boards into userBoards; a failure's message is shown. */
    fun loadUserBoards() {
        launch({ GetUserBoardsCoroutine(this)() }, UserBoardsHandler(this), NetErrorToastHandler)
    }

    /** Boards of others that hold the work into recommendBoards; a failure's message is shown. */
    fun loadRecommendList() {
        launch({ GetRecommendBoardsCoroutine(this)() }, RecommendBoardsHandler(this), NetErrorToastHandler)
    }

    /** Adds the work to [board]; on success the board becomes the selected (collected) one. */
    fun addToBoard(board: CollectBoard) {
        launch({ AddToBoardCoroutine(this, board)() }, BoardSelectedHandler(this, board), NetErrorToastHandler)
    }
}
