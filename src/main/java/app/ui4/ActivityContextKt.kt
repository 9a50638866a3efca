/*
 * Context helpers that find the hosting Activity through ChatUiUtils and, when it is a
 * BaseActivity, show or dismiss its loading dialog; any other context does nothing.
 */
package app.ui4

import android.app.Activity
import android.content.Context
import com.cyrerio.compat.BaseActivity
import app.bud.util.ChatUiUtils

fun Context.getActivity(): Activity? {
    return ChatUiUtils.findActivity(this)
}

fun Context.showLoading() {
    val activity = this.getActivity() ?: return
    if (activity is BaseActivity) {
        activity.showLoading()
    }
}

fun Context.hideLoading() {
    val activity = this.getActivity() ?: return
    if (activity is BaseActivity) {
        activity.dismissDialog()
    }
}
