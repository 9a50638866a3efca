/*
 * Opens the image picker when the feedback image list's add action fires, passing how many real
 * images are already chosen; remove and clear do nothing.
 */
package com.cyrerio.uni.business.feedback

import com.cyrerio.uni.business.feedback.bean.UniMediaFile
import ui.callbacks.VoteActionListener

class PictureCountCallback(private val activity: FeedBackActivity) : VoteActionListener {
    override fun onAdd() {
        var count = 0
        for (i in activity.imageAdapter.value.data) {
            if (!(i as UniMediaFile).isAddItem) {
                count++
            }
        }
        activity.mediaPickerHelper.launchPicker(activity, count)
    }

    override fun onRemove(position: Int) {
    }

    override fun onClear() {
    }
}
