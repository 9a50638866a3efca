/*
 * Posts a loaded AlbumList to the view model's albumLiveData, so observers receive it on the main
 * thread.
 */
package app.feature.async

import com.cyrerio.uni.business.feature.viewmodels.FeatureDetailModel
import com.cyrerio.uni.business.timeline.album.AlbumList

class AlbumListCallback(private val model: FeatureDetailModel) : (AlbumList) -> Unit {
    override fun invoke(list: AlbumList) {
        model.albumLiveData.postValue(list)
    }
}
