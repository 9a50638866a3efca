/*
 * When the selection helper reports a successful copy, this puts the activity's selected text on
 * the clipboard, shows a confirmation toast and then clears the selection.
 */
package app.timeline.ui

import com.cyrerio.uni.R
import com.cyrerio.uni.business.timeline.UserTimelineActivity
import com.cyrerio.uni.business.timeline.view.SelectTextHelper
import app.ui4.showToast
import clipboard.ClipboardUtil

class CopyTextListener(
    val activity: UserTimelineActivity
) : SelectTextHelper.SelectTextHelperCallbacks.TextSelectCallback {

    override fun onCopySuccess() {
        ClipboardUtil.copy(activity.selectedText)
        val string = activity.getString(R.string.copy_success)
        showToast(string)
        // The reset runs after the copy, so selectedText is read while the selection still exists.
        val helper = activity.selectTextHelper
        if (helper != null) {
            helper.reset()
        }
    }
}
