/*
 * When the selection popup reports a copy, puts the activity's selected text on the clipboard,
 * shows a toast and closes the popup.
 */
package app.explore

import app.ui4.showToast
import clipboard.ClipboardUtil

class CopySuccessListener(private val activity: com.cyrerio.uni.business.home.GameDetailActivity) : com.cyrerio.uni.business.timeline.view.SelectTextHelper.SelectTextHelperCallbacks.TextSelectCallback {
    override fun onCopySuccess() {
        ClipboardUtil.copy(activity.selectedText)
        showToast("Copy success")
        // The popup is closed only after the copy and the toast.
        activity.selectTextHelper?.dismiss()
    }
}
