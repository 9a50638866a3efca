/*
 * When a text copy succeeds, puts the fragment's current user id on the clipboard, passes "Copy
 * success" to copyToClipboard, and clears the fragment's selection helper.
 */
package app.timeline.ui

import com.cyrerio.uni.business.timeline.MeTimelineFragment
import com.cyrerio.uni.business.timeline.view.SelectTextHelper
import app.ui4.copyToClipboard
import clipboard.ClipboardUtil

class TextCopyCallback(
    val fragment: MeTimelineFragment
) : SelectTextHelper.SelectTextHelperCallbacks.TextSelectCallback {
    override fun onCopySuccess() {
        ClipboardUtil.copy(fragment.currentUserId)
        copyToClipboard("Copy success")
        fragment.selectTextHelper?.reset()
    }
}
