package com.cyrerio.uni.business.feed.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import app.network.error.BaseViewModel
import com.cyrerio.uni.R
import com.cyrerio.uni.business.feed.bean.FeedBean
import com.cyrerio.uni.business.feed.bean.LikeFeedListResult
import com.cyrerio.uni.business.login.LoginApi
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.network.ListResult
import app.network.flow.FeedService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import app.ui6.ColorResolver

/**
 * Feeds, cursors, likes and votes are exposed as LiveData; every launch callback posts with
 * postValue, so results may arrive off the main thread.
 */
class FeedViewModel(
    val service: FeedService,
    val userService: LoginApi,
) : BaseViewModel() {

    val feedsLiveData = MutableLiveData<ListResult<FeedBean>>()
    val loadingLiveData = MutableLiveData<Boolean>()
    val userInfoLiveData = MutableLiveData<UserInfo>()

    /**
     * Paging cursors start at -1 before any page has loaded; loadFeeds only ever updates the next
     * and previous cursors, never this one.
     */
    val cursorLiveData = MutableLiveData(-1L)
    val nextCursorLiveData = MutableLiveData(-1L)
    val prevCursorLiveData = MutableLiveData(-1L)

    val likeFeedLiveData = MutableLiveData<LikeFeedListResult>()

    fun loadFeeds(tab: String, page: Int) {
        launch({
            service.getFeedList(tab, page, 20)
        }, { it, code, _, list ->
            if (code == 200) {
                nextCursorLiveData.postValue(it.data.next)
                prevCursorLiveData.postValue(it.data.previous)
                feedsLiveData.postValue(ListResult.Resource(list))
            }else {
                feedsLiveData.postValue(
                    ListResult.Failed(
                        page,
                        it.message ?: ColorResolver.c(R.string.PF_current_network_anomaly )
                    )
                )
            }
        }, { e, _ ->
            feedsLiveData.postValue(
                ListResult.Failed(
                    page,
                    e.message ?: ColorResolver.c(R.string.PF_current_network_anomaly )
                )
            )
        })
    }

    /**
     * A like result is always wrapped as a success; whether the server accepted it travels as the
     * code == 200 flag inside LikeFeedBean.
     */
    fun likeFeed(item: FeedBean, source: String) {
        launch({
            service.likeFeed(source, item.id)
        }, { it, code, _, resource ->
            likeFeedLiveData.postValue(
                LikeFeedListResult.Sucess(
                    ListResult.Resource(
                        FeedBean.LikeFeedBean(
                            item.id,
                            code == 200,
                            it.message ?: ColorResolver.c(R.string.PF_current_network_anomaly )
                        )
                    )
                )
            )
        })
    }

    /**
     * Each call builds a fresh LiveData on the IO dispatcher; catch swallows errors, so a failed
     * vote emits nothing at all.
     */
    fun voteFeed(feed: FeedBean, userVotingIndexes: List<Int>) =
        flow {
            emit(service.voteFeed(feed.id, userVotingIndexes))
        }
            .flowOn(Dispatchers.IO)
            .onStart { }
            .catch { }
            .onCompletion { }
            .asLiveData()
}
