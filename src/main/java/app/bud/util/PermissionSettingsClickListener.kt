package app.bud.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View

/**
 * OK on the "permission denied" dialog of [PermissionRequester]: opens this app's settings page,
 * where the [permissions] can be granted by hand, then hands the dialog's result code on to
 * [callback], as the cancel button ([PositionClickListener]) does.
 */
class PermissionSettingsClickListener(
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
