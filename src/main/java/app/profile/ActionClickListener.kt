/*
 * One click listener serves several screens, using the action code fixed at construction to decide
 * what target is and what a tap does. onClick casts target to the type that its action expects, so
 * a code paired with the wrong target type, or with a null target outside ACTION_RECEIVE, fails
 * with a cast exception on tap. Any action outside the four companion constants does nothing.
 */
package app.profile

import android.view.View
import apply.ApplySubmitFragment
import apply.CreatorFragment
import apply.TimelineFragment
import apply.VerificationApplyFragment
import app.bud.util.PermissionRequester
import app.dialog.OperateDialogFragment
import analytics.TrackEvent
import com.cyrerio.compat.BaseActivity
import com.cyrerio.uni.business.login.LoginModel

class ActionClickListener(@JvmField val target: Any?, @JvmField val action: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            ACTION_MANAGE -> {
                with(target as ManageBudDialog) {
                    dismiss()
                    // The dialog is dismissed before the delete is requested and the click is
                    // logged, and the logged fields are read from the same bud.
                    viewModel.deleteBud(bud)

                    TrackEvent("click").apply {
                        putString("page_name", "profile")
                        // Category 0 counts as a world and any other value as a model, and the id
                        // key follows the same split. For example, category 2 gives campaign
                        // "model" and key "model_id".
                        putString("campaign", if (bud.category == 0) "world" else "model")
                        putString(if (bud.category == 0) "world_id" else "model_id", bud.id)
                        putString("page_element", "set_private")
                    }.track()
                }
            }
            ACTION_APPLY_WORLD -> {
                with(target as CreatorFragment) {
                    applyAll("world")
                    // applying == 1 opens the submit screen whatever the category is. Otherwise
                    // category 1 opens the timeline, and any other category opens the verification
                    // form with applyType 1.
                    if (LoginModel.userInfo.verif.applying == 1) {
                        (activity as BaseActivity).addFragment(ApplySubmitFragment(), true)
                    } else {
                        if (LoginModel.userInfo.verif.category == 1) {
                            (activity as BaseActivity).addFragment(TimelineFragment(), true)
                        } else {
                            (activity as BaseActivity).addFragment(VerificationApplyFragment().also { it.applyType = 1 }, true)
                        }
                    }
                }
            }
            ACTION_RECEIVE -> {
                // This is the only branch that accepts a null target, and it returns without
                // calling onResult.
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
