/*
 * A view model for a feature's detail screen that exposes its results through public LiveData
 * fields. The only loading path written here is loadDetail. It runs FeatureDetailCoroutine through
 * the base class's launchWithLiveData, which puts the result into detailLiveData under the
 * "LoadDetail" tag. The companion function does the same through a model passed to it. The other
 * LiveData fields are public and are never written by this class.
 */
package com.cyrerio.uni.business.feature.viewmodels

import androidx.lifecycle.MutableLiveData
import app.feature.tracking.ModelApiService
import app.feature.async.FeatureDetailCoroutine
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.home.entity.LikeResult
import com.cyrerio.uni.business.home.entity.ObtainResult
import com.cyrerio.uni.business.home.entity.RecreateResult
import com.cyrerio.uni.business.login.LoginApi
import com.cyrerio.uni.business.timeline.album.AlbumList
import app.event.UpdateBudAccessStatus
import app.explore.HomeApiService
import app.network.error.BaseViewModel

class FeatureDetailModel(
    val featureService: ModelApiService,
    val service: HomeApiService,
    val userService: LoginApi
) : BaseViewModel() {
    /**
     * Set by the first unlike (FeatureLikeResultHandler); while false, a like may show the follow
     * guide. loadDetail does not check it.
     */
    var initialized = false

    /**
     * Each LiveData here starts with no value, so observers receive nothing until something posts
     * to it.
     */
    val detailLiveData: MutableLiveData<BudEntity> = MutableLiveData()
    val recreateLiveData: MutableLiveData<RecreateResult> = MutableLiveData()
    val obtainLiveData: MutableLiveData<ObtainResult> = MutableLiveData()
    val likeLiveData: MutableLiveData<LikeResult> = MutableLiveData()
    val stateLiveData: MutableLiveData<UpdateBudAccessStatus> = MutableLiveData()
    val copyLiveData: MutableLiveData<BudEntity> = MutableLiveData()
    val obtainStatusLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val likeStatusLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val albumLiveData: MutableLiveData<AlbumList> = MutableLiveData()

    companion object {
        /** The detail of [id] into [model]'s detailLiveData (the form the refresh listeners call). */
        fun loadDetail(model: FeatureDetailModel, id: String) = model.loadDetail(id)
    }

    fun loadDetail(id: String) {
        // An id that is blank, such as "" or "  ", starts no request, and detailLiveData keeps
        // whatever value it already had.
        if (id.isNotBlank()) {
            launchWithLiveData({ FeatureDetailCoroutine(this@FeatureDetailModel, id, 4)() }, detailLiveData, "LoadDetail")
        }
    }

}
