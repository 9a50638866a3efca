/*
 * Callable used as a bottom-sheet action: it asks the feedback activity to upload logs with true
 * and then dismisses the sheet, allowing state loss.
 */
package app.flowlog

import android.view.View
import com.cyrerio.uni.business.feedback.FeedBackActivity
import app.dialog.SelectionBottomSheet

class FeedbackSheetAction(private val activity: FeedBackActivity) : (SelectionBottomSheet, View) -> Unit {
  override fun invoke(df: SelectionBottomSheet, view: View) {
    activity.uploadLogs(true)
    df.dismissAllowingStateLoss()
  }
}
