/*
 * Per-image upload result for the report screen. Each success records the uploaded URL and sets
 * its bit, and the report is submitted once the bits match uploadMask.
 */
package app.timeline.ui

import com.cyrerio.uni.business.timeline.ReportActivity
import app.world.PhotoUploadAdapter
import app.ui4.showToast
import app.image.upload.UploadCallback

class ReportUploadCallback(
    val image: PhotoUploadAdapter.PhotoItem,
    val activity: ReportActivity,
    val index: Int
) : UploadCallback {

    /**
     * A failure dismisses the dialog and shows the message if one is given; the bit for this image
     * is never set, so that report is not submitted.
     */
    override fun onError(msg: String?) {
        activity.dismissDialog()
        if (msg != null) {
            showToast(msg)
        }
    }

    override fun onSuccess(url: String) {
        image.path = url
        // For index 1, with uploadMask 3 and uploadedMask 1, the OR gives 3; the masks are then
        // equal and submitReport runs.
        activity.uploadedMask = (1 shl index) or activity.uploadedMask
        if (activity.uploadMask == activity.uploadedMask) {
            activity.submitReport()
        }
    }
}
