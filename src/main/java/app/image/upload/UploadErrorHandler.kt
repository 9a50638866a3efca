/*
 * Turns a network error into an UploadCallback error, passing on only the error's message, which
 * may be null.
 */
package app.image.upload

import app.timeline.ui.ReportUploadCallback
import com.cyrerio.uni.network.LitNetError

class UploadErrorHandler(callback: ReportUploadCallback) : (LitNetError) -> Unit {
    private val callback: UploadCallback = callback

    override fun invoke(error: LitNetError) {
        error.code
        callback.onError(error.message)
    }
}
