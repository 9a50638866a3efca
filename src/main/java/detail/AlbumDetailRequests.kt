package detail

import album.ui.AlbumApi
import album.ui.AlbumBoard
import app.network.error.BaseViewModel
import app.network.support.ApiClient
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.timeline.album.AlbumData
import com.cyrerio.uni.business.timeline.album.viewmodels.AlbumDetailViewModel
import com.cyrerio.uni.network.IResult
import com.cyrerio.uni.network.LitNetError
import org.greenrobot.eventbus.EventBus

/** A request of the board page: invoking it asks the backend, [apply] shows the answer on its view model. */
abstract class AlbumRequest<T>(val viewModel: AlbumDetailViewModel) : suspend () -> IResult<T> {
    protected val service: AlbumApi get() = ApiClient.api.create(AlbumApi::class.java)

    abstract fun apply(data: T)
}

/** Reloads the shown board, as the backend now has it (after its data page changed it). */
fun loadAlbumBlock(viewModel: AlbumDetailViewModel): AlbumRequest<AlbumData?> = object : AlbumRequest<AlbumData?>(viewModel) {
    override suspend fun invoke() = service.getAlbum(viewModel.boardData.value?.album_id.toString())

    override fun apply(data: AlbumData?) {
        if (data != null) viewModel.boardData.value = data
        viewModel.loadingState.value = false
    }
}

/** A failed reload only ends the loading state; the error itself reaches the view model's error. */
fun loadAlbumError(viewModel: AlbumDetailViewModel): (LitNetError) -> Unit = { viewModel.loadingState.value = false }

/** Collects the shown board, or uncollects it when it is collected already. */
fun collectAlbumBlock(viewModel: AlbumDetailViewModel): AlbumRequest<Any?> = object : AlbumRequest<Any?>(viewModel) {
    private val board = viewModel.boardData.value ?: AlbumData()

    override suspend fun invoke(): IResult<Any?> = if (board.collected) {
        service.unsubscribeAlbum(LoginModel.uid, board.album_id.toString())
    } else {
        service.collectAlbum(LoginModel.uid, mapOf("album_id" to board.album_id))
    }

    override fun apply(data: Any?) {
        val shown = viewModel.boardData.value ?: return
        val collected = !board.collected
        viewModel.boardData.value = shown.copy(
            collected = collected,
            collects_num = (shown.collects_num + if (collected) 1 else -1).coerceAtLeast(0),
        )
        // The user's collected albums (MyCollectionViewModel.onAlbumCollect) load again.
        EventBus.getDefault().post(AlbumBoard(viewModel.boardData.value!!))
    }
}

/** A failed collect leaves the board as shown; the error reaches the view model's error. */
fun collectAlbumError(viewModel: AlbumDetailViewModel): (LitNetError) -> Unit = { }

/** Runs [block] in [viewModel]'s scope: its answer goes to [AlbumRequest.apply], a failure to [error]. */
fun <T> BaseViewModel.Companion.launchSafe(viewModel: BaseViewModel, block: AlbumRequest<T>, error: (LitNetError) -> Unit) {
    viewModel.request(block, block::apply, error)
}
