/*
 * Builds request maps for home-screen world lists, banners and review updates, and runs each call
 * through the launchWithLifecycle or request helpers of BaseViewModel. Outcomes are posted into
 * MutableLiveData fields that the UI observes. getUniHomeList is the shared path for the world
 * feeds, and the three load wrappers only fix its type argument. Paging uses a skip offset with a
 * fixed page size of 20. Success and failure of the world list both post to budListState, so
 * observers get a ListResult either way.
 */
package com.cyrerio.uni.business.home.viewmodels

import androidx.lifecycle.MutableLiveData
import app.explore.HomeApiService
import com.cyrerio.uni.business.home.entity.BannerList
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.home.entity.ExploreResultItem
import com.cyrerio.uni.business.home.entity.LikeResult
import com.cyrerio.uni.business.home.entity.NewExploreResult
import com.cyrerio.uni.business.login.entity.ModelSelectBean
import com.cyrerio.uni.network.ListResult
import app.network.error.BaseViewModel
import app.home.callbacks.BudListErrorMapper
import app.home.callbacks.BudListResultMapper
import app.home.callbacks.UniHomeBudListUpdate
import app.home.callbacks.UniHomeListErrorUpdate
import app.home.callbacks.exploreTagMoreCoroutine
import app.home.callbacks.featuredTodayCoroutine

/**
 * Takes HomeApiService as a constructor argument; every network call here goes through it or
 * through the callback helpers, which receive this model.
 */
class UniHomeModel(val service: HomeApiService) : BaseViewModel() {
    /**
     * Each field is written with postValue, so results can be set off the main thread and
     * observers receive the latest value.
     */
    val budListState = MutableLiveData<ListResult<BudEntity>>()
    val likeState = MutableLiveData<LikeResult>()
    val bannerState = MutableLiveData<BannerList>()
    val newExploreState = MutableLiveData<NewExploreResult>()
    val pendingBudListState = MutableLiveData<ListResult<BudEntity>>()
    val reviewedBudListState = MutableLiveData<ListResult<BudEntity>>()
    val reviewedBudState = MutableLiveData<BudEntity>()
    val exploreItemState = MutableLiveData<ExploreResultItem>()

    fun getUniHomeList(
        skip: Int, filterReviewed: ModelSelectBean?,
        filterLevel: ModelSelectBean?, filterScript: ModelSelectBean?,
        beginTime: Int, endTime: Int, fileterIsPub: ModelSelectBean?, type: Int = 1
    ) {
        // A filter value of -9999 means the filter is not set
        val request = LinkedHashMap<String, Any>().apply {
            // The map is a LinkedHashMap, so keys keep this order: type, skip and limit, then the
            // optional filters mixed in with the time range.
            this["type"] = type
            this["skip"] = skip
            // The page size of 20 is also the threshold in resultBlock, where a page counts as
            // full only if it returns at least 20 entries.
            this["limit"] = 20
            filterReviewed?.let {
                if (it.value != -9999) {
                    this["reviewed"] = it.value
                }
            }
            filterLevel?.let {
                if (it.value != -9999) {
                    this["level"] = it.value
                }
            }
            filterScript?.let {
                if (it.value != -9999) {
                    this["script"] = it.value
                }
            }
            // Unlike the filters, the time range is always sent, so callers must supply both
            // bounds.
            this["begin_time"] = beginTime
            this["end_time"] = endTime
            fileterIsPub?.let {
                if (it.value != -9999) {
                    this["publish"] = it.value
                }
            }
        }
        // On success, the ListResult carries skip > 1, a flag that the page was full, the list and
        // the skip returned by the server. For skip 20 and 20 entries both flags are true, and for
        // skip 0 and 7 entries both are false. On failure it posts an empty list with the full
        // flag forced to true, skip 0 and the error, so observers must check the error before
        // using the list.
        launchWithLifecycle(
            { service.loadWorld(request) },
            resultBlock = {
                budListState.postValue(
                    ListResult(
                        skip > 1,
                        it.bud_list.size >= 20,
                        it.bud_list,
                        it.skip
                    )
                )
            }, errorHandler = {
                budListState.postValue(ListResult(skip > 1, true, emptyList(), 0, error = it))
            }, name = "LoadWorld"
        )
    }

    /**
     * The world list pages of the game list (HomeFragment2): type 0 following, 1 for you, 3 new,
     * with the same filters as getUniHomeList.
     */
    fun loadFollowingList(skip: Int, reviewed: ModelSelectBean?, grade: ModelSelectBean?, script: ModelSelectBean?,
                          beginTime: Int, endTime: Int, publish: ModelSelectBean?) =
        getUniHomeList(skip, reviewed, grade, script, beginTime, endTime, publish, 0)

    fun loadForYouList(skip: Int, reviewed: ModelSelectBean?, grade: ModelSelectBean?, script: ModelSelectBean?,
                       beginTime: Int, endTime: Int, publish: ModelSelectBean?) =
        getUniHomeList(skip, reviewed, grade, script, beginTime, endTime, publish, 1)

    fun loadNewList(skip: Int, reviewed: ModelSelectBean?, grade: ModelSelectBean?, script: ModelSelectBean?,
                    beginTime: Int, endTime: Int, publish: ModelSelectBean?) =
        getUniHomeList(skip, reviewed, grade, script, beginTime, endTime, publish, 3)

    /**
     * Marks one world as reviewed on the server. Only on success is the same BudEntity object
     * changed in place and posted to reviewedBudState, so any list holding this instance shows the
     * change. No errorHandler or name is given in this call.
     */
    fun updateBud(budEntity: BudEntity) {
        launchWithLifecycle(
            {
                service.setWork(
                    mutableMapOf(
                        "id" to budEntity.id,
                        "reviewed" to 1
                    )
                )
            },
            resultBlock = {
                budEntity.reviewed = 1
                reviewedBudState.postValue(budEntity)
            },
        )
    }

    /**
     * Loads the banners of a banner location (1 is the "for you" page) into bannerState; errors
     * go to error.
     */
    fun loadBanner(location: Int) {
        launchWithLifecycle(
            { service.loadBanner(mapOf("location" to location)) },
            resultBlock = { bannerState.postValue(it) },
            name = "LoadBanner"
        )
    }

    /**
     * Loads a page of today's featured worlds from offset into pendingBudListState.
     */
    fun getFeaturedTodayWorldList(offset: Int) {
        request(
            { featuredTodayCoroutine(this, mapOf("skip" to offset, "limit" to 20)) },
            BudListResultMapper(this, offset),
            BudListErrorMapper(this, offset)
        )
    }

    /**
     * Loads a page of the worlds under label from offset into reviewedBudListState.
     */
    fun getExploreListByTag(label: String, offset: Int) {
        // Uses the same page size of 20 as the other list loads, and label is sent as given.
        request(
            { exploreTagMoreCoroutine(this, mapOf("label" to label, "skip" to offset, "limit" to 20)) },
            UniHomeBudListUpdate(this, offset),
            UniHomeListErrorUpdate(this, offset)
        )
    }

}
