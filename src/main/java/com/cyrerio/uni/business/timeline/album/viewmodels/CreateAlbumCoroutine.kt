package com.cyrerio.uni.business.timeline.album.viewmodels

import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.timeline.album.AlbumData
import com.cyrerio.uni.network.IResult

class CreateAlbumCoroutine(
    private val target: AlbumTarget,
    private val name: String,
    private val type: Int
) {
    suspend operator fun invoke(): IResult<AlbumData?> {
        // The album's works are of one kind, given by work_type (1 worlds, 2 models).
        // The album is created under the signed-in user, whose id the path carries.
        return target.apiService.value.createAlbum(LoginModel.userInfo.uid ?: "", mapOf("name" to name, "work_type" to type))
    }
}
