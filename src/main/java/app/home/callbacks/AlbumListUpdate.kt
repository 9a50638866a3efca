/*
 * Callback that takes a loaded AlbumList and publishes it into the detail model's albumList
 * holder.
 */
package app.home.callbacks

import com.cyrerio.uni.business.home.viewmodels.GameDetailModel
import com.cyrerio.uni.business.timeline.album.AlbumList

class AlbumListUpdate(val model: GameDetailModel):(AlbumList)->Unit{
    override fun invoke(albumList: AlbumList) {
        model.albumList.value = albumList
    }
}
