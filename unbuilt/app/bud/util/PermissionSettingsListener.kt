package app.bud.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View

/**
 * OK button of the "permission denied" dialog: opens the app's system settings page, where the
 * denied [permissions] can be granted by hand, and passes the request's result code on.
 */
class PermissionSettingsListener(
    private val permissions: List<String>,
    private val activity: Activity,
    private val callback: PermissionRequester.ActionCallback?,
    private val code: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        )
        callback?.onResult(code)
    }
}
