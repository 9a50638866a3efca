package com.cyrerio.uni.business.feature.viewmodels

import androidx.lifecycle.MutableLiveData
import app.explore.HomeApiService
import app.feature.tracking.ModelApiService
import app.network.error.BaseViewModel
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.home.entity.LikeResult
import com.cyrerio.uni.business.home.entity.ModelBean
import com.cyrerio.uni.business.home.entity.ObtainResult
import com.cyrerio.uni.business.login.LoginApi
import com.cyrerio.uni.network.ListResult
import com.cyrerio.unity.UniResource

class UniFeatureModel(
    val service: ModelApiService,
    val homeService: HomeApiService,
    val userService: LoginApi
) : BaseViewModel() {

    val feedBuds = MutableLiveData<ListResult<BudEntity>>()

    val obtainResult = MutableLiveData<ObtainResult>()

    val reviewList = MutableLiveData<ListResult<BudEntity>>()

    val recommendedBuds = MutableLiveData<ListResult<BudEntity>>()

    val reviewedBud = MutableLiveData<BudEntity>()

    val likeResult = MutableLiveData<LikeResult>()

    val searchBuds = MutableLiveData<ListResult<BudEntity>>()

    val modelList = MutableLiveData<ListResult<ModelBean>>()

    /**
     * Records that the user obtained bud `id` from `source`, sending the built-in resource version
     * with it. Only a successful response is posted to obtainResult.
     */
    fun obtainFeature(id: String, source: String) {
        launch({
            //上传用户获取
            val map = mapOf(
                "id" to id,
                "res_ver" to UniResource.getBuiltinVerData(),
                "source" to source,
            )
            userService.addModel(map)
        }, {
            // The response is tagged with the requested id so observers can tell which bud it
            // belongs to.
            it.budEntityId = id
            obtainResult.postValue(it)
        }, tag = "GenerateFeature")
    }

    fun updateBud(budEntity: BudEntity) {
        val map = mapOf("id" to budEntity.id, "reviewed" to 1)
        launch({
            service.setWork(map)
        }, {
            // The local copy is marked reviewed only after the server call succeeds, so on failure
            // budEntity keeps its old state.
            budEntity.reviewed = 1
            reviewedBud.postValue(budEntity)
        })
    }


}
