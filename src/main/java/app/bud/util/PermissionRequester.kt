/*
 * Asks for runtime permissions through a dialog on the top activity and reports the outcome to an
 * optional ActionCallback. A stored flag keyed by the first permission marks that a request was
 * made. On a repeat notification request where no rationale can be shown, the notification
 * settings open instead of the dialog. A failed result either opens those settings or shows an
 * AskDialog with the caller's failure text.
 */
package app.bud.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.dialog.AskDialog
import app.dialog.RequestPermissionDialog
import com.blankj.utilcode.util.ActivityUtils
import launcher.FragmentLauncher
import util.PermissionToast

object PermissionRequester {
    /**
     * The first requested permission is appended to this prefix, so lists that start with the same
     * entry share one flag.
     */
    private const val ikFreqPermissionCheckPrefix = "lit_permission_check_"

    fun requestPermissions(
        context: Context,
        data: List<String>,
        failContent: String,
        callback: ActionCallback?,
    ) {
        // With no top activity, nothing is shown and the callback gets -1.
        val activity: Activity = ActivityUtils.getTopActivity() ?: run {
            callback?.onResult(-1)
            return
        }

        // data must be non-empty, since data[0] is read here and again below.
        if (KvUtil.getBoolean(ikFreqPermissionCheckPrefix + data[0], false) &&
            data.contains(Manifest.permission.POST_NOTIFICATIONS)
        ) {
            // Asked before and no permission may show a rationale any more
            if (!data.any { activity.shouldShowRequestPermissionRationale(it) }) {
                // Jump to settings page
                if (data.contains(Manifest.permission.POST_NOTIFICATIONS)) {
                    NotificationUtil.openNotificationSettings(activity)
                } else {
                    PermissionToast.show()
                }
                return
            }
        }
        // This is set before the dialog opens, so the next call with the same first permission
        // goes through the check above.
        KvUtil.putBoolean2(ikFreqPermissionCheckPrefix + data[0], true)
        RequestPermissionDialog()

        // This captures activity, context, failContent and callback; the permissions reach the
        // dialog as a String array under the "data" argument key.
        fun requestPermissions(data: List<String>) {
            val arr = data.toTypedArray()
            val dialog = RequestPermissionDialog()
            dialog.permissionListener = object : RequestPermissionDialog.PermissionResultListener {
                override fun onResult(code: Int) {
                    if (code == 0) {
                        callback?.onResult(code)
                    } else {
                        // A failed notification request goes to the settings screen, and the
                        // callback is not called.
                        if (data.contains(Manifest.permission.POST_NOTIFICATIONS)) {
                            NotificationUtil.openNotificationSettings(activity)
                            return
                        }
                        val dialog = AskDialog.create(context, failContent)
                        dialog.okListener = PermissionSettingsClickListener(data, activity, callback, code)
                        dialog.cancelListener = PositionClickListener(callback, code)
                        FragmentLauncher.show(context, dialog)
                    }
                }

            }
            val bundle = Bundle()
            bundle.putStringArray("data", arr)
            dialog.arguments = bundle
            val act = ActivityUtils.getTopActivity()
            // The top activity is read again; unless it is an AppCompatActivity, no dialog is
            // shown and the callback never runs.
            if (act is AppCompatActivity) {
                FragmentLauncher.show(act, dialog)
            }
        }
        requestPermissions(data)
    }

    interface ActionCallback {
        fun onResult(index: Int)
    }

}
