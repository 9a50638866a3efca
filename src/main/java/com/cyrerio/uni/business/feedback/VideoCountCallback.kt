/*
 * Opens the video picker when the feedback video list's add action fires, passing how many real
 * videos are already chosen; remove and clear do nothing.
 */
package com.cyrerio.uni.business.feedback

import com.cyrerio.uni.business.feedback.bean.UniMediaFile
import ui.callbacks.VoteActionListener

class VideoCountCallback(private val activity: FeedBackActivity) : VoteActionListener {
    override fun onAdd() {
        var count = 0
        for (i in activity.videoAdapter.value.data) {
            if (!(i as UniMediaFile).isAddItem) {
                count++
            }
        }
        activity.mediaPickerHelper.launchVideoPicker(activity, count)
    }

    override fun onRemove(position: Int) {
    }

    override fun onClear() {
    }
}
