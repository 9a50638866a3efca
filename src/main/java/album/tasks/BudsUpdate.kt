package album.tasks

import album.ui.AlbumApi
import album.ui.BoardModelAddEvent
import app.network.error.BaseViewModel
import app.network.support.ApiClient
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.timeline.album.viewmodels.AlbumDetailViewModel
import com.cyrerio.uni.network.IResult
import org.greenrobot.eventbus.EventBus

/**
 * The remove of the board page's selection mode: takes [buds] out of the board shown by
 * [viewModel] ([boardId], else the shown board's id).
 */
class BudsUpdateBlock(
    private val viewModel: AlbumDetailViewModel,
    private val buds: List<BudEntity>,
    private val boardId: String?,
) : suspend () -> IResult<Any?> {
    override suspend fun invoke(): IResult<Any?> {
        val id = boardId ?: viewModel.boardData.value?.album_id.toString()
        return ApiClient.api.create(AlbumApi::class.java)
            .removeWorksFromAlbum(LoginModel.uid, id, mapOf("work_ids" to buds.map { it.id }))
    }
}

/** Removed: the board shows its works without [buds], and selection mode ends with nothing chosen. */
class BudsUpdateCallback(
    private val viewModel: AlbumDetailViewModel,
    private val buds: List<BudEntity>,
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        val ids = buds.map { it.id }.toSet()
        viewModel.boardData.value?.let { board ->
            val models = board.models.filter { it.id !in ids }
            val worlds = board.worlds.filter { it.id !in ids }
            viewModel.boardData.value = board.copy(models = models, worlds = worlds, work_num = models.size + worlds.size)
        }
        viewModel.dataSource.buds.clear()
        viewModel.dataSource.selectionMode.value = false
        EventBus.getDefault().post(BoardModelAddEvent(false))
    }
}

/** Runs [block] in [viewModel]'s scope and hands its data to [success]; errors go to its error. */
fun <T> BaseViewModel.Companion.launch(viewModel: BaseViewModel, block: suspend () -> IResult<T>, success: (T) -> Unit) {
    viewModel.request(block, success)
}
