package com.cyrerio.uni.business.timeline.album.viewmodels

import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.timeline.album.AlbumData
import com.cyrerio.uni.network.IResult

class UpdateAlbumCoroutine(
    private val target: AlbumTarget,
    private val data: AlbumData,
    private val name: String
) {
    suspend operator fun invoke(): IResult<Any?> {
        // Only the owner edits an album, so the path carries the signed-in user's id.
        return target.apiService.value.updateAlbum(
            LoginModel.userInfo.uid ?: "",
            data.album_id.toString(),
            mapOf("name" to name)
        )
    }
}
