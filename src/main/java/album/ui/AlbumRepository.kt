package album.ui

import app.network.support.ApiClient
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.timeline.album.AlbumData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

/**
 * Board changes asked for outside a screen's view model (the data page's delete): a deleted board
 * is announced as AlbumBoard, so the user's board lists load again.
 */
class AlbumRepository private constructor() {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val service by lazy { ApiClient.api.create(AlbumApi::class.java) }

    fun deleteAlbum(album: AlbumData) {
        scope.launch {
            // A failed delete leaves the board in place and the lists as they are.
            runCatching { service.deleteAlbum(LoginModel.uid, album.album_id.toString()) }.onSuccess {
                withContext(Dispatchers.Main) { EventBus.getDefault().post(AlbumBoard(album)) }
            }
        }
    }

    companion object {
        private val shared by lazy { AlbumRepository() }

        @JvmStatic
        fun getInstance(): AlbumRepository = shared
    }
}
