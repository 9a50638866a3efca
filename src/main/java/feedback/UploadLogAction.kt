package feedback

import android.view.View
import app.dialog.SelectionBottomSheet
import com.cyrerio.uni.business.feedback.FeedBackActivity
import java.io.Serializable

/**
 * The "upload log" entry of the feedback screen's bottom sheet: uploads the logs as the screen's
 * own upload button does (the link is copied to the clipboard).
 */
class UploadLogAction(@Transient private val activity: FeedBackActivity) :
    (SelectionBottomSheet, View) -> Unit, Serializable {
    override fun invoke(sheet: SelectionBottomSheet, view: View) {
        activity.uploadLogs(true)
    }
}
