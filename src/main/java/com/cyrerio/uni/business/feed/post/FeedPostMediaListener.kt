/*
 * Forwards image-list callbacks to FeedPostActivity. Adding refreshes the image menu and clearing
 * refreshes the image area, while onRemove opens ImageBrowseActivity over the current images at
 * the given index.
 */
package com.cyrerio.uni.business.feed.post

import android.content.Intent
import android.net.Uri
import ui.callbacks.VoteActionListener
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.media.image.ImageBrowseActivity
/**
 * 媒体处理回调
 */
class FeedPostMediaListener(private val activity: FeedPostActivity) : VoteActionListener {

    override fun onAdd() {
        activity.updateImageMenu()
    }

    override fun onRemove(index: Int) {
        // Skips the add placeholder; each image uses its local Uri if set, otherwise its feed
        // media URL for the logged-in user.
        val uriList = activity.imageAdapter.data
            .filter { !it.isAddItem }
            .map { it.fileLocalUri ?: Uri.parse(it.getFeedMediaFileUrl(LoginModel.userInfo.uid ?: "")) }

        activity.startActivity(Intent(activity, ImageBrowseActivity::class.java).apply {
            putExtra("uris", uriList.toTypedArray())
            putExtra("index", index)
        })
    }

    override fun onClear() {
        activity.updateImageArea()
    }
}
