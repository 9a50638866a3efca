package appops

import android.app.AppOpsManager

/**
 * Asks AppOpsManager whether the app may draw over other apps (the floating debug windows need
 * it); the answer is an AppOpsManager.MODE_* value, MODE_ALLOWED (0) when it may.
 */
object AppOpsChecker {
    fun checkOp(manager: AppOpsManager, uid: Int, packageName: String): Int =
        manager.checkOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, uid, packageName)
}
