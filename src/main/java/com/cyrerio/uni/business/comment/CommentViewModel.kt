package com.cyrerio.uni.business.comment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData

import app.network.error.BaseViewModel
import app.comment.CommentApi
import app.comment.CommentCompleteAction
import app.comment.CommentCreateFlow
import app.comment.DeleteCommentFlow
import app.comment.FlowCompleteEmitter
import app.comment.FlowErrorEmitter
import app.comment.FlowLoadingEmitter
import app.comment.LikeCommentFlow
import app.comment.LikeCommentUpdater
import app.comment.LoadCommentResultHandler
import app.comment.LoadSecondaryResultHandler
import app.comment.ShowFlagTrueHandler
import app.comment.loadComment
import app.comment.loadSecondaryComment
import app.comment.setCommentPin

import com.cyrerio.uni.business.feed.bean.CommentListResult
import com.cyrerio.uni.business.home.entity.LikeCommentResult
import com.cyrerio.uni.business.mention.entity.CommentBean
import app.network.support.Result
import com.cyrerio.uni.network.IResult
import com.cyrerio.uni.network.ListResult

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

/**
 * 评论业务的 ViewModel。
 */
class CommentViewModel(
    val service: CommentApi
) : BaseViewModel() {

    /**
     * Holds the first-page result of a comment list.
     */
    val comments = MutableLiveData<ListResult<CommentBean>>()

    /**
     * Holds the result of loading further comments, kept apart from the first page so observers
     * can tell a refresh from an append.
     */
    val moreComments = MutableLiveData<ListResult<CommentBean>>()

    val count = MutableLiveData<Int>()

    val likeResult = MutableLiveData<LikeCommentResult>()

    val likeSuccess = MutableLiveData<Boolean>()

    val deleteSuccess = MutableLiveData<Boolean>()

    /** The same LiveData as the base's error, under the name the comment screens read. */
    val networkError = errorLiveData

    /**
     * Builds a cold pipeline for the "CommentFeed" request. The stage order is request, loading
     * emitter, completion emitter, then error emitter. Nothing runs until the returned value is
     * observed.
     */
    fun loadCommentFeed(
        id: String,
        content: String,
        type: String
    ): LiveData<Result<CommentBean>> {
        val request = CommentCreateFlow(
            false,
            "CommentFeed",
            this,
            id,
            content,
            type
        )
        // The request flow is built with this ViewModel as its owner, so its results can be posted
        // to the LiveData fields above.
        val upstream = flow<Any?> { request(this) }.flowOn(Dispatchers.IO)
        val started = upstream.onStart { FlowLoadingEmitter()(this) }
        // The completion emitter wraps the started stream, so completion is reported only after
        // the loading stage has been set up.
        val completed = started.onCompletion { FlowCompleteEmitter()(this, it) }
        // The error emitter is applied last, so it catches failures from every earlier stage. It
        // uses the same "CommentFeed" tag as the request.
        // The stages emit Result values (CommentCreateFlow sends Result<CommentBean>).
        @Suppress("UNCHECKED_CAST")
        return completed.catch { FlowErrorEmitter("CommentFeed")(this, it) }.asLiveData() as LiveData<Result<CommentBean>>
    }

    /**
     * The type is passed to both the flow and the updater, so the result is handled for the same
     * like state that was sent.
     */
    fun likeComment(
        type: Int,
        commentId: String
    ) {
        val flow = LikeCommentFlow(
            this,
            commentId,
            type
        )

        val updater = LikeCommentUpdater(
            this,
            commentId,
            type
        )

        // The flow does the work, and the updater receives its result on this ViewModel.
        launchWithLifecycle(flow, updater)
    }

    fun unlikeComment(
        page: Int,
        id: String
    ) {
        // The page is given to both the continuation and the result handler, so the handler knows
        // which page the result belongs to.
        val updater = LoadCommentResultHandler(
            this,
            page
        )

        @Suppress("UNCHECKED_CAST")
        launchWithLifecycle({ loadComment(this, id, page) as IResult<CommentListResult> }, updater)
    }

    /** Loads page [page] of the comments of [id]; the same request as unlikeComment. */
    fun loadComments(page: Int, id: String) = unlikeComment(page, id)

    fun deleteComment(
        page: Int,
        id: String
    ) {
        // Works like the method above, but uses the secondary-comment continuation and handler.
        val updater = LoadSecondaryResultHandler(
            this,
            page
        )

        @Suppress("UNCHECKED_CAST")
        launchWithLifecycle({ loadSecondaryComment(this, id, page) as IResult<List<CommentBean>> }, updater)
    }

    /**
     * Deletes the comment [commentId]; deleteSuccess turns true when the server accepts it.
     */
    fun like(commentId: String, @Suppress("UNUSED_PARAMETER") targetId: String?) {
        launchWithLifecycle(DeleteCommentFlow(this, commentId), CommentCompleteAction(this))
    }

    /**
     * Pins the comment [id] (type 1) or takes the pin back; likeSuccess turns true when the
     * server accepts it.
     */
    fun pin(id: String, type: Int) {
        @Suppress("UNCHECKED_CAST")
        launchWithLifecycle({ setCommentPin(this, id, type) as IResult<Any> }, ShowFlagTrueHandler(this))
    }
}
