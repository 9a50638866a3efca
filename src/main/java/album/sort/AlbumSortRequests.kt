package album.sort

import album.ui.AlbumPlaceholder
import com.cyrerio.uni.network.IResult
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.timeline.album.viewmodels.AlbumSortViewModel
import org.greenrobot.eventbus.EventBus

/**
 * The save of the sort screen: sends the board's works in the order the list now shows them
 * ([order], else the view model's entities).
 */
class AlbumSortRequest(
    private val viewModel: AlbumSortViewModel,
    private val order: List<String>?,
) : suspend () -> IResult<Any?> {
    override suspend fun invoke(): IResult<Any?> {
        val ids = order ?: viewModel.entities.value.orEmpty().map { it.id }
        return viewModel.apiService.sortAlbum(
            LoginModel.uid,
            viewModel.albumData.album_id.toString(),
            mapOf("work_ids" to ids),
        )
    }
}

/** A saved order: the board's detail reloads (AlbumPlaceholder) and the sort screen closes (loading). */
class AlbumSortCallback(private val viewModel: AlbumSortViewModel) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        EventBus.getDefault().post(AlbumPlaceholder())
        viewModel.loading.value = true
    }
}
