/*
 * Dismiss listener that finishes the feedback activity when the dialog closes, but only if it was
 * built with finishOnDismiss set to true.
 */
package app.flowlog

import android.content.DialogInterface
import com.cyrerio.uni.business.feedback.FeedBackActivity

class DismissFinishListener(
  private val activity: FeedBackActivity,
  private val finishOnDismiss: Boolean
) : DialogInterface.OnDismissListener {
  override fun onDismiss(dialog: DialogInterface?) {
    if (finishOnDismiss) {
      activity.finish()
    }
  }
}
