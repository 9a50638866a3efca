package com.cyrerio.uni.business.timeline.album.viewmodels

import album.ui.ShareToFriendsAction
import com.cyrerio.uni.business.timeline.album.AlbumData
import org.greenrobot.eventbus.EventBus

class UpdateAlbumSuccess(
    private val data: AlbumData,
    private val name: String,
    private val target: AlbumTarget
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        // Screens showing this album take the renamed copy without fetching it again.
        EventBus.getDefault().post(ShareToFriendsAction(data.copy(name = name)))
        target.successLiveData.postValue(true)
    }
}
