/*
 * Handles the two options of a CommentActionDialog. Type 0 opens a RecommendDialog for the
 * dialog's budEntity. Any other type opens ReportActivity and logs a report click.
 */
package app.click

import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import com.cyrerio.uni.business.timeline.ReportActivity
import analytics.TrackEvent
import app.ui4.showDialogIn

class ReportOptionListener(
    private val actionDialog: CommentActionDialog,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                // When the dialog is detached from its activity, nothing happens, not even a
                // dismiss.
                actionDialog.activity?.let {
                    val recommendDialog = RecommendDialog()
                    recommendDialog.arguments = bundleOf("data" to actionDialog.budEntity)
                    recommendDialog.showDialogIn(it)
                    actionDialog.dismissAllowingStateLoss()
                }
            }

            else -> {
                actionDialog.context?.let { ctxx ->
                    ctxx.startActivity(Intent(actionDialog.context, ReportActivity::class.java).apply {
                        // Reports the entity when budEntityId is non-null and non-empty. Otherwise
                        // it falls back to targetUserId, so an empty budEntityId sends the user's
                        // id as "id".
                        val id = if (!actionDialog.budEntityId.isNullOrEmpty()) {
                            actionDialog.budEntityId
                        } else {
                            actionDialog.targetUserId
                        }
                        putExtra("id", id)
                        putExtra("pageName", actionDialog.pageName)
                    })
                }
                // Runs even when context is null, so the report path always closes the action
                // dialog and logs the click.
                actionDialog.dismissAllowingStateLoss()
                TrackEvent("click").apply {
                    // Entity types 0 and 1 are logged as "world". Any other type, or a null
                    // budEntity, is logged as "model".
                    addParam("page_name", if (actionDialog.budEntity?.type == 0 || actionDialog.budEntity?.type == 1) "world" else "model")
                    addParam("campaign", if (actionDialog.budEntity?.type == 0 || actionDialog.budEntity?.type == 1) "world" else "model")
                    addParam("page_element", "report_click")
                    track()
                }
            }
        }
    }
}
