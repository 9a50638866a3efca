package com.cyrerio.uni.business.comment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.j_2

import app.network.error.BaseViewModel
import app.comment.CommentApi
import app.comment.CommentCreateFlow
import app.comment.FlowCompleteEmitter
import app.comment.FlowErrorEmitter
import app.comment.FlowLoadingEmitter
import app.comment.LikeCommentFlow
import app.comment.LikeCommentUpdater
import app.comment.LoadCommentContinuation
import app.comment.LoadCommentResultHandler
import app.comment.LoadSecondaryCommentContinuation
import app.comment.LoadSecondaryResultHandler

import com.cyrerio.uni.business.home.entity.LikeCommentResult
import com.cyrerio.uni.business.mention.entity.CommentBean
import com.cyrerio.uni.network.ListResult

import jr.u0_2

import mr.g_2
import mr.i0_2
import mr.m_2
import mr.n_2
import mr.o_2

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

    /**
     * Builds a cold pipeline for the "CommentFeed" request. The stage order is request, loading
     * emitter, completion emitter, then error emitter. Nothing runs until the returned value is
     * observed.
     */
    fun loadCommentFeed(
        id: String,
        content: String,
        type: String
    ): j_2 {
        val request = CommentCreateFlow(
            false,
            "CommentFeed",
            null,
            this,
            id,
            content,
            type
        )
        // The request flow is built with this ViewModel as its owner, so its results can be posted
        // to the LiveData fields above.
        val upstream = g_2.f(i0_2(request), u0_2.b)
        val started = n_2(FlowLoadingEmitter(null), upstream)
        // The completion emitter wraps the started stream, so completion is reported only after
        // the loading stage has been set up.
        val completed = com.appsflyer.internal.c_2.b(null, m_2(started, FlowCompleteEmitter(null)))
        // The error emitter is applied last, so it catches failures from every earlier stage. It
        // uses the same "CommentFeed" tag as the request.
        return androidx.lifecycle.n_2.b(o_2(completed, FlowErrorEmitter("CommentFeed", null)), null, 3)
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
            type,
            null
        )

        val updater = LikeCommentUpdater(
            this,
            commentId,
            type
        )

        // The flow does the work, and the updater receives its result on this ViewModel.
        launch(flow, updater)
    }

    fun unlikeComment(
        page: Int,
        id: String
    ) {
        // The page is given to both the continuation and the result handler, so the handler knows
        // which page the result belongs to.
        val flow = LoadCommentContinuation(
            this,
            id,
            page,
            null
        )

        val updater = LoadCommentResultHandler(
            this,
            page
        )

        launch(flow, updater)
    }

    fun deleteComment(
        page: Int,
        id: String
    ) {
        // Works like the method above, but uses the secondary-comment continuation and handler.
        val flow = LoadSecondaryCommentContinuation(
            this,
            id,
            page,
            null
        )

        val updater = LoadSecondaryResultHandler(
            this,
            page
        )

        launch(flow, updater)
    }
}
