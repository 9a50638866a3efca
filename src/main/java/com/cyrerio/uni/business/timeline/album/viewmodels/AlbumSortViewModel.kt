/*
 * Holds sort-screen state: the board, which must be set before it is read, its buds and loading
 * flag as LiveData, and album API clients created on first use.
 */
package com.cyrerio.uni.business.timeline.album.viewmodels

import androidx.lifecycle.MutableLiveData
import album.ui.AlbumApi as ApiService
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginApi
import com.cyrerio.uni.business.timeline.album.AlbumData
import app.network.support.ApiClient
import app.network.error.BaseViewModel

class AlbumSortViewModel(private val userService: LoginApi) : BaseViewModel() {
    private val service by lazy { ApiClient.api.create(ApiService::class.java) }

    /** The board being sorted, as the sort screen was opened with it. */
    lateinit var albumData: AlbumData

    val entities = MutableLiveData<List<BudEntity>>()
    val loading = MutableLiveData<Boolean>()
    val defaultSort = 1

    /**
     * Built from the same ApiClient factory as the private service, but reachable from outside the
     * class.
     */
    val apiService by lazy { ApiClient.api.create(ApiService::class.java) }
}
