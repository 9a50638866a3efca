/*
 * Loads two paged lists of BudEntity for picking items: the user's published buds from userService
 * and the user's models from featureService, each published as a PageListState in LiveData. Each
 * loader first marks its list as loading, then calls launch with a request block plus success and
 * error callbacks. On success it drops every item whose id is in excludedIds and appends or
 * replaces the page. When a full page comes back but filtering leaves nothing, the loader calls
 * itself again for the next page.
 */
package com.cyrerio.uni.business.timeline.collection.viewmodels

import androidx.lifecycle.MutableLiveData
import app.bud.util.isPublished
import app.collection.ui.CollectBoardApi
import app.feature.tracking.ModelApiService
import app.network.error.BaseViewModel
import app.network.support.ApiClient
import com.cyrerio.core.view.list.PageListState
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginApi
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.timeline.collection.CollectBoard

/**
 * Collection board selection view model.
 *
 * - [userService] ：bud 数据来源（用户模型 + 状态过滤）；
 * - [featureService] ：模型来源；
 * - [excludedIds] ：需要从列表中过滤掉的项 ID。
 */
class SelectCollectionViewModel(
    private val userService: LoginApi,
    private val featureService: ModelApiService,
) : BaseViewModel() {

    var collectBoard: CollectBoard? = null
    val api by lazy { ApiClient.api.create(CollectBoardApi::class.java) }
    /**
     * Set this before loading, because filtering happens only when a page arrives and items
     * already in a list are not checked again.
     */
    var excludedIds: List<String> = listOf()

    val loadingState = MutableLiveData<Boolean>()
    val budList = MutableLiveData<PageListState<BudEntity>>()
    val modelList = MutableLiveData<PageListState<BudEntity>>()
    /**
     * Holds total_added, or the count of model items loaded so far when total_added is zero or
     * negative, for example 35 after two pages.
     */
    val modelAddedCount = MutableLiveData<Int>()
    val publishedModelNum = MutableLiveData<Int>()

    fun getUserFeature(isRefresh: Boolean) {
        // copy() keeps the loaded items while only the loading flag changes; with no prior state a
        // fresh PageListState is used.
        budList.value = (budList.value?.copy() ?: PageListState()).apply {
            loadingState = if (isRefresh) 2 else 1
        }

        // The !! holds because the line above just set the value. true continues from the stored
        // offset and appends, while false starts at 0 and replaces the items.
        val skip = if (isRefresh) budList.value!!.nextStart else 0L
        launch(block = {
            val params = mapOf(
                "private_type" to 1,
                "category" to 0,
                "skip" to skip,
                "limit" to 40
            )
            userService.loadMyModel(params)
        }, success = {
            val filtered = it.bud_list.filter { it.id !in excludedIds && it.isPublished }
            budList.value = budList.value?.copy(
                items = if (isRefresh) budList.value!!.items + filtered else filtered,
                nextStart = it.skip.toLong(),
                loadingState = 0,
                hasNext = it.bud_list.size >= 40
            )
            publishedModelNum.value = LoginModel.userInfo.model_published_num

            // Everything on this page was filtered out: fetch the next page right away
            if (filtered.isEmpty() && it.bud_list.size >= 40) {
                // Passing true continues from the server-returned skip and appends. The chain
                // repeats only while each page has 40 entries, so a short page ends it.
                getUserFeature(true)
            }
        }, error = {
            budList.value = budList.value?.copy(
                loadingState = 0, error = it
            )
        })
    }

    fun getUserModelList(isRefresh: Boolean) {
        modelList.value = (modelList.value?.copy() ?: PageListState()).apply {
            loadingState = if (isRefresh) 2 else 1
        }

        // The offset is computed here rather than taken from the response, so a call with skip 40
        // stores 60 as the next start.
        val skip = if (isRefresh) modelList.value!!.nextStart else 0L
        launch(block = {
            val params = mapOf(
                "category" to 0,
                "uid" to (LoginModel.userInfo.uid ?: ""),
                "skip" to skip,
                "limit" to 20
            )
            featureService.loadUserModels(params)
        }, success = {
            val filtered = it.model_list.filter { it.id !in excludedIds }
            modelList.value = modelList.value?.copy(
                items = if (isRefresh) modelList.value!!.items + filtered else filtered,
                nextStart = skip + 20,
                loadingState = 0,
                hasNext = it.has_next
            )

            modelAddedCount.value = if (it.total_added <= 0) modelList.value!!.items.size else it.total_added
            // Everything on this page was filtered out: fetch the next page right away
            if (filtered.isEmpty() && it.model_list.size >= 20) {
                // This is the same chain as for buds but keyed on a 20-item page; has_next is not
                // consulted when deciding to repeat.
                getUserModelList(true)
            }
        }, error = {
            modelList.value = modelList.value?.copy(
                loadingState = 0, error = it
            )
        })
    }

}
