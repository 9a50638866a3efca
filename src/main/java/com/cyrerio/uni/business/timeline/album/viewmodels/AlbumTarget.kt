package com.cyrerio.uni.business.timeline.album.viewmodels

import androidx.lifecycle.MutableLiveData
import album.ui.AlbumApi
import com.cyrerio.uni.business.timeline.album.AlbumData
import app.network.support.ApiClient
import app.network.error.BaseViewModel

/**
 * View model of the create/edit album dialog: source and type come from the dialog's arguments.
 */
class AlbumTarget : BaseViewModel() {
    val apiService = lazy { ApiClient.api.create(AlbumApi::class.java) }

    /** Where the dialog was opened ("world", "model" or "draft"), reported with the create click. */
    var source: String? = null

    /** Work type of an album created here: 1 worlds, 2 models. */
    var type = 1

    /** The album as created by the server; set once a create succeeds. */
    val albumLiveData = MutableLiveData<AlbumData?>()

    /** Set to true once an edit is saved. */
    val successLiveData = MutableLiveData<Boolean>()
}
