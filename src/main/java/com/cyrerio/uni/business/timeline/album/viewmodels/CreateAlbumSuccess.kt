package com.cyrerio.uni.business.timeline.album.viewmodels

import album.ui.AlbumBoard
import com.cyrerio.uni.business.timeline.album.AlbumData
import org.greenrobot.eventbus.EventBus

class CreateAlbumSuccess(private val target: AlbumTarget) : (AlbumData?) -> Unit {
    override fun invoke(album: AlbumData?) {
        target.albumLiveData.postValue(album)
        // Lists of the user's albums reload on AlbumBoard; an empty answer still announces the new
        // album under the dialog's work type.
        EventBus.getDefault().post(AlbumBoard(album ?: AlbumData(work_type = target.type)))
    }
}
