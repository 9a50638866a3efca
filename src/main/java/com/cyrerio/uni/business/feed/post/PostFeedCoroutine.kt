/*
 * Uploads a feed post: collects picture and video files, checks each count against the
 * non-placeholder adapter items, then submits content, anonymity, bud and vote data through
 * feedViewModel.postFeed and observes the result on the activity. A count mismatch aborts early,
 * copying the failure text to the clipboard and hiding the loading indicator.
 */
package com.cyrerio.uni.business.feed.post

import com.cyrerio.uni.R
import app.network.support.handleError
import app.network.support.onSuccess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import app.ui4.copyToClipboard

suspend fun CoroutineScope.postFeedCoroutine(activity: FeedPostActivity) {

    // Each async is awaited immediately, so pictures and videos are collected one after the other,
    // not in parallel.
    val picFiles = async {
        FeedPostActivity.collectPics(activity)
    }.await()

    val videoFiles = async {
        FeedPostActivity.collectVideos(activity)
    }.await()

    // 检查图片数量
    if (picFiles.size != activity.imageAdapter.data.count { !it.isAddItem }) {
        copyToClipboard(activity.getString(R.string.upload_fail))
        activity.hideLoading()
        return
    }

    // 检查视频数量
    if (videoFiles.size != activity.videoAdapter.data.count { !it.isAddItem }) {
        copyToClipboard(activity.getString(R.string.upload_fail))
        activity.hideLoading()
        return
    }

    val feedViewModel = activity.feedViewModel
    val content = FeedPostActivity.buildLinkTagsJson(activity)
    // The input panel's private switch sends 2 when on and 1 when off.
    val anonymous = if (activity.binding.inputMenu.isPrivateChecked()) 2 else 1
    // Without a bud, the id falls back to an empty string and the type to 0.
    val budId = activity.bud?.id ?: ""
    val budType = activity.bud?.type ?: 0
    val voteInfo = FeedPostActivity.buildVoteInfo(activity)

    // 提交动态并监听结果
    feedViewModel.postFeed(content, anonymous, budId, budType, voteInfo, picFiles, videoFiles)
        .observe(activity) { res ->
            res.onSuccess(PostCreatedCallback(activity, picFiles, videoFiles))
            res.handleError(PostErrorDismissHandler(activity))
        }
}
