package app.profile

import android.view.View
import app.bud.util.PermissionRequester
import app.dialog.OperateDialogFragment
import analytics.TrackEvent

class ActionClickListener(@JvmField val target: Any?, @JvmField val action: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            ACTION_MANAGE -> {
                // The target's type must match the action; a mismatched target throws
                // ClassCastException on click.
                with(target as ManageBudDialog) {
                    dismiss()
                    viewModel.deleteBud(bud)

                    TrackEvent("click").apply {
                        putString("page_name", "profile")
                        putString("campaign", if (bud.category == 0) "world" else "model")
                        putString(if (bud.category == 0) "world_id" else "model_id", bud.id)
                        putString("page_element", "set_private")
                    }.track()
                }
            }
            ACTION_RECEIVE -> {
                // Only this branch accepts a null target, and it then does nothing.
                with(target as PermissionRequester.ActionCallback?) {
                    if (this == null) {
                        return
                    }
                    this.onResult(1)
                }
            }
            ACTION_SET -> {
                with(target as OperateDialogFragment) {
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    companion object {

        const val ACTION_MANAGE = 0
        const val ACTION_APPLY_WORLD = 1
        const val ACTION_RECEIVE = 2
        const val ACTION_SET = 3
    }
}
