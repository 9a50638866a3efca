/*
 * Explorer callback that only surfaces errors to the user; media selections and results are
 * received and ignored.
 */
package app.timeline.ui

import com.valdator.app.component.explorer.Explorer
import com.valdator.app.component.explorer.bean.MediaFile
import app.ui4.showToast

class ExplorerCallbackImpl : Explorer.DataTracker {

    override fun onError(method: String, e: Exception) {
        // An exception with a null message produces no toast.
        e.message?.let { showToast(it) }
    }

    override fun onMediaSelected(mediaFile: MediaFile) {
    }

    override fun onResult(method: String, data: ArrayList<*>) {
    }
}
