/*
 * Exposes feed operations to the UI in two ways. Loaders and single actions such as liking,
 * following or deleting pass a suspend request plus handler objects built from this view model to
 * launchWithLifecycle and return nothing. The handlers also get the page, id or user the request
 * was made with. Requests such as voting, posting, editing or sharing instead return a new
 * LiveData from resultOf, which wraps the request in a flow that runs on the IO dispatcher. The
 * public MutableLiveData fields are never written in this class; the handlers, given this view
 * model, can reach them.
 */
package com.cyrerio.uni.business.feed.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import app.flow.FlowOfIResultErrorLambda
import app.flow.FlowOfIResultStartLambda
import app.network.error.BaseViewModel
import app.network.flow.FeedLikeListErrorHandler
import app.network.flow.FeedLikeListSuccessHandler
import app.network.flow.FeedListErrorCallback
import app.network.flow.FeedListErrorHandler
import app.network.flow.FeedListSuccessCallback
import app.network.flow.FeedListSuccessHandler
import app.network.flow.FeedListTask
import app.network.flow.FetchHotTopicFlow
import app.network.flow.FetchUserFeedsSuspend
import app.network.flow.FetchUserLikeFeedsSuspend
import app.network.flow.FlowOfIResult6
import app.network.flow.FollowStateLambda
import app.network.flow.LikeFeedLambda
import app.network.flow.LikeListResultLambda
import app.network.flow.PostFeedFlowLambda
import app.network.flow.QueryUserContinuation
import app.network.flow.RefreshFeedLambda
import app.network.flow.RemoveFeedLambda
import app.network.flow.flowOfShareLinkResult
import app.network.flow.VoteFeedRequest
import app.network.flow.deleteFeedCoroutine
import app.network.flow.dislikeFeedAction
import app.network.flow.editFeed
import app.network.flow.emitLoadingOnFinish
import app.network.flow.feedDetailFlowCoroutine
import app.network.flow.fetchLikeList
import app.network.flow.flowOfMe
import app.network.flow.followUserCoroutine
import app.network.flow.likeFeedRequest
import app.network.support.Result
import com.cyrerio.uni.business.feed.bean.FeedBean
import com.cyrerio.uni.business.feed.bean.FeedListResult
import com.cyrerio.uni.business.feed.bean.LikeFeedListResult
import com.cyrerio.uni.business.feed.bean.VoteInfo
import com.cyrerio.uni.business.login.LoginApi
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.network.ListResult
import app.network.flow.FeedService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

/**
 * Both services are public, so handlers and request objects given this view model can reach them.
 */
class FeedViewModel(
    val service: FeedService,
    val userService: LoginApi,
) : BaseViewModel() {

    val feedsLiveData = MutableLiveData<ListResult<FeedBean>>()
    val loadingLiveData = MutableLiveData<Boolean>()
    val userInfoLiveData = MutableLiveData<UserInfo>()

    /**
     * All three cursors start at -1L and nothing here changes them, so any update comes from code
     * holding this view model.
     */
    val cursorLiveData = MutableLiveData(-1L)
    val nextCursorLiveData = MutableLiveData(-1L)
    val prevCursorLiveData = MutableLiveData(-1L)

    val likeFeedLiveData = MutableLiveData<LikeFeedListResult>()

    /** Id of the feed whose like went through. */
    val likedFeedIdLiveData = MutableLiveData<Long>()

    /** Id of the feed the user marked as disliked. */
    val dislikedFeedIdLiveData = MutableLiveData<Long>()

    /**
     * Requests one page of tab with a fixed page size of 20; the same page number goes to both the
     * success and the error handler.
     */
    fun loadFeeds(tab: String, page: Int) {
        launchWithLifecycle(
            { FeedListTask(this, tab, page, 20)() },
            FeedListSuccessHandler(this, page),
            FeedListErrorHandler(this, page),
        )
    }

    /**
     * Same shape as loadFeeds, for the posts of uid with their own callback classes and again 20
     * per page.
     */
    fun loadUserFeeds(uid: String, page: Int) {
        launchWithLifecycle(
            { FetchUserFeedsSuspend(this, uid, page, 20)() },
            FeedListSuccessCallback(this, page),
            FeedListErrorCallback(this, page),
        )
    }

    /**
     * Same shape again, for the feeds uid liked, with the like-list handlers.
     */
    fun loadLikedFeeds(uid: String, page: Int) {
        launchWithLifecycle(
            { FetchUserLikeFeedsSuspend(this, uid, page, 20)() },
            FeedLikeListSuccessHandler(this, page),
            FeedLikeListErrorHandler(this, page),
        )
    }

    /** The users who liked [feed], one page at a time, into likeFeedLiveData. */
    fun getLikeFeedList(feed: FeedBean, page: Int) {
        // Only a success handler is passed here, as in each of the single-action methods below.
        launchWithLifecycle({ fetchLikeList(this, feed, page) }, LikeListResultLambda(this))
    }

    fun likeFeed(item: FeedBean, source: String) {
        // LikeFeedLambda also receives item, and RemoveFeedLambda and RefreshFeedLambda below
        // receive id, so each handler knows which feed its result concerns.
        launchWithLifecycle({ likeFeedRequest(this, item, source) }, LikeFeedLambda(this, item))
    }

    fun dislikeFeed(id: Long, source: String) {
        launchWithLifecycle({ dislikeFeedAction(this, id, source) }, RemoveFeedLambda(this, id))
    }

    fun deleteFeed(id: Long) {
        launchWithLifecycle({ deleteFeedCoroutine(this, id) }, RefreshFeedLambda(this, id))
    }

    fun queryUser(uid: String) {
        // flowOfMe(this) is evaluated once when queryUser is called, before the request starts,
        // and its result is the success side.
        launchWithLifecycle({ QueryUserContinuation(this, uid)() }, flowOfMe(this))
    }

    /**
     * The follow handler gets uid and the requested follow state, the same values the request is
     * sent with.
     */
    fun followUser(uid: String, follow: Boolean, fromId: String, source: String) {
        launchWithLifecycle(
            { followUserCoroutine(this, uid, follow, fromId, source) },
            FollowStateLambda(uid, follow, this),
        )
    }

    /**
     * Each call builds a fresh LiveData on the IO dispatcher; a failed vote arrives as an error
     * result.
     */
    fun voteFeed(feed: FeedBean, userVotingIndexes: List<Int>): LiveData<Result<FeedBean>> =
        resultOf("") { VoteFeedRequest(false, "", this@FeedViewModel, feed, userVotingIndexes)(anyResults()) }

    /**
     * As with every resultOf caller, the request runs only once the returned LiveData is observed,
     * and each call makes a new request.
     */
    fun getFeedDetail(id: Long): LiveData<Result<FeedBean>> =
        resultOf("") { feedDetailFlowCoroutine(this, false, "", this@FeedViewModel, id) }

    fun fetchHotTopicList(): LiveData<Result<Any>> =
        resultOf("") { FetchHotTopicFlow(false, "", this@FeedViewModel)(anything()) }

    /**
     * Topic pages also use a fixed page size of 20, passed between pageNum and sortType.
     */
    fun fetchTopicFeeds(region: String, hashTagName: String, pageNum: Int, sortType: String): LiveData<Result<FeedListResult>> =
        resultOf("") { FlowOfIResult6(false, "", this@FeedViewModel, region, hashTagName, pageNum, 20, sortType)(anyResults()) }

    fun postFeed(
        content: String,
        visibility: Int,
        workId: String,
        workType: Int,
        voteInfo: VoteInfo?,
        pics: List<*>?,
        videos: List<*>?,
    ): LiveData<Result<FeedBean>> = resultOf("") {
        PostFeedFlowLambda(false, "", this@FeedViewModel, content, visibility, workId, workType, voteInfo, pics, videos)(anything())
    }

    fun editFeed(
        feedId: Long,
        content: String,
        visibility: Int,
        workId: String,
        workType: Int,
        pics: List<*>?,
        videos: List<*>?,
    ): LiveData<Result<Any>> = resultOf("") {
        // editFeed is an extension on the collector, so the cast collector is its receiver rather
        // than an argument.
        anyResults<Any>().editFeed(false, "", this@FeedViewModel, feedId, content, visibility, workId, workType, pics, videos)
    }

    fun shareFeed(feed: FeedBean, shareTo: String): LiveData<Result<Any>> =
        resultOf("") { flowOfShareLinkResult(false, "", this@FeedViewModel, feed, shareTo)(anyResults()) }

    // The request lambdas were written against collectors of differing element types; they all
    // emit Result values.
    @Suppress("UNCHECKED_CAST")
    private fun <C> FlowCollector<*>.anyResults(): FlowCollector<Result<C>> = this as FlowCollector<Result<C>>

    /**
     * Used where the request lambda takes a collector of Any?, for hot topics and posting. Like
     * anyResults, the cast is unchecked at runtime because of type erasure.
     */
    @Suppress("UNCHECKED_CAST")
    private fun FlowCollector<*>.anything(): FlowCollector<Any?> = this as FlowCollector<Any?>

    /**
     * The request runs on the IO dispatcher; collectors get Empty first, Loading when it ends, and
     * an error result (then Loading) if it throws.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> resultOf(tag: String, block: suspend FlowCollector<Result<T>>.() -> Unit): LiveData<Result<T>> {
        // flowOn applies only upstream, so just the block runs on IO, while the start, completion
        // and error emissions run in the collecting context. catch is placed last, so it also sees
        // exceptions thrown in the onStart and onCompletion steps. asLiveData collects only while
        // the LiveData is observed.
        return flow(block)
            .flowOn(Dispatchers.IO)
            .onStart { FlowOfIResultStartLambda()(this as FlowCollector<Result<*>>) }
            .onCompletion { (this as FlowCollector<Result<out Any>>).emitLoadingOnFinish(it) }
            .catch { FlowOfIResultErrorLambda(tag)(this as FlowCollector<Result<*>>, it) }
            .asLiveData()
    }
}
