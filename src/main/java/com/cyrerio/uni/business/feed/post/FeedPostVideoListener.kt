/*
 * Forwards video-list callbacks to FeedPostActivity; onRemove starts the /video route for the
 * first non-placeholder video, tagged as feed type.
 */
package com.cyrerio.uni.business.feed.post

import ui.callbacks.VoteActionListener
import router.buildUri

/**
 * 视频播放回调
 */
class FeedPostVideoListener(private val activity: FeedPostActivity) : VoteActionListener {

    override fun onAdd() {
        activity.updateVideoMenu()
    }

    override fun onRemove(index: Int) {
        // first throws NoSuchElementException when only the add placeholder is present.
        val fileLocalUri = activity.videoAdapter.data.first { !it.isAddItem }.fileLocalUri
        val request = buildUri("/video")
        request.extra.putParcelable("uri", fileLocalUri)
        request.putExtra("video_type", "feed")
        request.start(null, null)
    }

    override fun onClear() {
        activity.updateVideoArea()
    }
}
