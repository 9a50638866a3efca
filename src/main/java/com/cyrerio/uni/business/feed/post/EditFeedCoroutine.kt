/*
 * Saves edits to an existing feed. It collects the uploaded pictures and videos and checks their
 * counts against the selected items. Only when both match does it call editFeed; otherwise it
 * shows upload_fail and hides loading.
 */
package com.cyrerio.uni.business.feed.post

import com.cyrerio.uni.R
import app.network.support.handleError
import app.network.support.onSuccess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import app.ui4.copyToClipboard

internal suspend fun CoroutineScope.editFeedCoroutine(activity: FeedPostActivity) {
    // Each async is awaited at once, so pictures and videos are collected one after the other, not
    // in parallel.
    val pps = async { FeedPostActivity.collectPics(activity) }.await()
    val vpp = async { FeedPostActivity.collectVideos(activity) }.await()
    // Every selected media item must have been uploaded before the feed is saved
    if (pps.size != activity.imageAdapter.data.count { !it.isAddItem }) {
        copyToClipboard(activity.getString(R.string.upload_fail))
        activity.hideLoading()
    } else if (vpp.size != activity.videoAdapter.data.count { !it.isAddItem }) {
        copyToClipboard(activity.getString(R.string.upload_fail))
        activity.hideLoading()
    } else {
        // feedBean!! throws when no feed is loaded. Visibility is 2 if private is checked, else 1,
        // and without a bud the id is empty and the type 0.
        activity.feedViewModel.editFeed(
            activity.feedBean!!.id,
            FeedPostActivity.buildLinkTagsJson(activity),
            if (activity.binding.inputMenu.isPrivateChecked()) 2 else 1,
            activity.bud?.id ?: "",
            activity.bud?.type ?: 0,
            pps,
            vpp
        ).observe(activity) { res ->
            res.onSuccess(PostSuccessCallback(activity, pps, vpp))
            res.handleError(PostErrorHandler(activity))
        }
    }
}
