/*
 * Loads a topic's works, summary and recommended topics and reports shares, exposing the results
 * through LiveData. The view model registers with the default EventBus when created and
 * unregisters in onCleared. Any TopicUtils event sets refreshTrigger so the screen can reload.
 * Works are paged by a counter that advances only after a successful load. Recommendation and
 * share requests run as flows on the IO dispatcher with shared start, completion and error
 * handlers.
 */
package app.topic.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import app.network.support.Result
import com.cyrerio.uni.business.topic.HotTopicBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import app.network.error.BaseViewModel
import com.cyrerio.uni.business.feature.FeatureTabs.CreateType
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.topic.TopicSummary
import com.cyrerio.uni.business.topic.TopicTypeData
import com.cyrerio.uni.network.IResult
import com.cyrerio.uni.network.ListResult
import app.network.support.ApiClient
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class TopicViewModel : BaseViewModel() {
    val service: TopicApiService by lazy { ApiClient.api.create(TopicApiService::class.java) }
    val refreshTrigger = MutableLiveData<Boolean>()
    val views = MutableLiveData<Long>()
    val works = MutableLiveData<ListResult<BudEntity>>()
    val summary = MutableLiveData<TopicSummary>()
    /**
     * Next page to request when loading more. It starts at 1 and is set to the loaded page plus
     * one after each success.
     */
    private var page = 1

    init {
        EventBus.getDefault().register(this)
    }

    @Subscribe
    fun onTypeChange(event: TopicUtils) {
        // postValue lets the event arrive on any thread.
        refreshTrigger.postValue(true)
    }

    fun loadWorks(isLoadMore: Boolean, sortType: String, type: TopicTypeData) {
        // The local shadows the field, so a refresh asks for page 1 whatever the counter holds.
        // For example, after three pages the counter is 4; a refresh requests page 1 and then sets
        // the counter back to 2.
        val page = if (isLoadMore) {
            page
        } else {
            1
        }
        request({
            // work_type is "world" only when the topic's category equals WORLD's category, and
            // "model" otherwise.
            val data = mapOf(
                "hashtag_name" to type.hashtag_name,
                "page_num" to page,
                "page_size" to 20,
                "sort_type" to sortType,
                "work_type" to if (CreateType.WORLD.category == type.work_category) "world" else "model",
                "work_category" to type.work_category,
                "region" to LoginModel.userInfo.region
            )
            service.fetchRelatedWorks(data)
        }, {
            // The next request continues after the page that was just loaded
            this@TopicViewModel.page = page + 1
            // More pages are assumed only when a full page of 20 arrived, so a page of 19 stops
            // further loading.
            this.works.postValue(
                ListResult(
                    isLoadMore,
                    it.bud_list.size >= 20,
                    it.bud_list
                )
            )
            views.postValue(it.views)
        }, {
            // A failure leaves the page counter unchanged, so the next load-more asks for the same
            // page again.
            works.postValue(ListResult(isLoadMore, error = it))
        })
    }

    /**
     * Fetches the summary of [hashTag] (views, collects, tabs) into [summary], named [hashTag]; a
     * failure reaches the base's error.
     */
    fun loadTopicSummary(hashTag: String) {
        @Suppress("UNCHECKED_CAST")
        request({ LoadSummaryLambda(this, hashTag)() as IResult<TopicSummary> }, SetTopicNameAction(this, hashTag))
    }

    /**
     * Topics matching [hashTag] (the text typed after "#"), read from the server on the IO
     * dispatcher; collectors see the start and loading markers around the result.
     */
    fun recommendTopic(hashTag: String): LiveData<Result<HotTopicBean>> =
        flow(RecommendTopicFlowLambda(false, "", this, hashTag))
            .flowOn(Dispatchers.IO)
            .onStart(FlowOfIResultStartLambda())
            .onCompletion(FlowOfIResultLoadingLambda())
            .catch(FlowOfIResultErrorLambda(""))
            .asLiveData()

    /** Tells the server that [topic] was shared with user [targetUid], as FeedViewModel.shareFeed does for feeds. */
    fun shareTopic(targetUid: String, topic: TopicSummary): LiveData<Result<Any>> =
        flow<Result<Any>> { with(ShareTopicFlow(false, "", this@TopicViewModel, targetUid, topic)) { execute() } }
            .flowOn(Dispatchers.IO)
            .onStart(FlowOfIResultStartLambda())
            .onCompletion(FlowOfIResultLoadingLambda())
            .catch(FlowOfIResultErrorLambda(""))
            .asLiveData()

    override fun onCleared() {
        // Without unregistering, the default bus would keep a reference to this view model and
        // keep delivering events to it after it is cleared.
        EventBus.getDefault().unregister(this)
        super.onCleared()
    }
}
