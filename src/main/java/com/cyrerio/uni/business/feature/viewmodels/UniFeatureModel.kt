package com.cyrerio.uni.business.feature.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.explore.HomeApiService
import app.feature.tracking.ModelApiService
import app.feature.async.UniFollowErrorHandler
import app.feature.async.UniFollowListCoroutine
import app.feature.async.UniFollowPageHandler
import app.feature.async.UniHomeErrorHandler
import app.feature.async.UniHomeListCoroutine
import app.feature.async.UniHomePageHandler
import app.feature.async.UniNewListCoroutine
import app.feature.async.UniNewPageHandler
import app.network.error.BaseViewModel
import app.feature.async.UserModelListFlow
import app.feature.async.LoadBudsFailureCallback
import app.feature.async.LoadRemixedWorksCallback
import app.feature.async.RemixedWorksContinuation
import app.feature.async.FlowOfIResultErrorHandler
import app.feature.async.FlowOfIResultStartEmitter
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import app.network.support.Result
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.flow
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.home.entity.LikeResult
import com.cyrerio.uni.business.home.entity.ModelBean
import com.cyrerio.uni.business.home.entity.ModelPageList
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

    /** Pages of a store list (for you, new, following), posted by the page handlers. */
    val listLiveData = MutableLiveData<ListResult<BudEntity>>()

    /** Loads the store page at offset page: pageType 0 for you, 1 new, 2 following, 4 one category. */
    fun loadFeatureList(pageType: Int, params: Map<String, Any>, page: Int) {
        when (pageType) {
            0 -> request({ UniHomeListCoroutine(this, params)() }, UniHomePageHandler(this, page), UniHomeErrorHandler(this, page))
            1 -> request({ UniNewListCoroutine(this, params)() }, UniNewPageHandler(this, page), UniHomeErrorHandler(this, page))
            2 -> request({ UniFollowListCoroutine(this, params)() }, UniFollowPageHandler(this, page), UniFollowErrorHandler(this, page))
            // 4: one category's list (FeatureListActivity), from the whole store.
            else -> request({ UniHomeListCoroutine(this, params)() }, UniHomePageHandler(this, page), UniHomeErrorHandler(this, page))
        }
    }

    /**
     * Loads 20 of uid's models of category from offset (UserModelListFlow): Empty first, then the
     * page or the failure (a request that throws ends as an error too, FlowOfIResultErrorHandler).
     */
    fun loadUserModel(category: Int, uid: String, offset: Int): LiveData<Result<ModelPageList>> =
        flow(UserModelListFlow(false, "", this, category, uid, offset))
            .onStart(FlowOfIResultStartEmitter())
            .catch(FlowOfIResultErrorHandler(""))
            .asLiveData()

    /** Pages of the works remixed from a work (BudMoreListActivity's "remixed models" page). */
    val modelsLiveData = MutableLiveData<ListResult<ModelBean>>()

    /** Loads limit of the works remixed from work id, from skip; refresh 0 is the first page, else a further one. */
    fun getRemixedWorks(id: String, skip: Int, limit: Int, refresh: Int) {
        request({ RemixedWorksContinuation(skip, limit, this, id)() }, LoadRemixedWorksCallback(this, refresh), LoadBudsFailureCallback(this, refresh))
    }

    /** Pages of the user's own models (the models bag); a cursor of 0 means no further page. */
    val modelListResult = MutableLiveData<ListResult<BudEntity>>()

    /** Loads 20 of uid's models of category from cursor into modelListResult. */
    fun loadMineModels(category: Int, cursor: Int, uid: String) {
        val params = mapOf<String, Any>("uid" to uid, "category" to category, "skip" to cursor, "limit" to 20)
        request({ UniHomeListCoroutine(this, params)() }, { page ->
            modelListResult.postValue(
                ListResult(cursor > 0, page.has_more, page.bud_list, if (page.has_more) page.skip else 0)
            )
        }, { e ->
            modelListResult.postValue(ListResult(cursor > 0, false, emptyList(), cursor, e))
        })
    }

    /**
     * Records that the user obtained bud `id` from `source`, sending the built-in resource version
     * with it. Only a successful response is posted to obtainResult.
     */
    fun obtainFeature(id: String, source: String) {
        launchWithLifecycle({
            //上传用户获取
            val map = mapOf(
                "id" to id,
                "res_ver" to UniResource.getBaseResVersion(),
                "source" to source,
            )
            userService.addModel(map)
        }, {
            // The response is tagged with the requested id so observers can tell which bud it
            // belongs to.
            it.budEntityId = id
            obtainResult.postValue(it)
        }, name = "GenerateFeature")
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
