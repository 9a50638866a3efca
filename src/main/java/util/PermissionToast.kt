package util

import com.blankj.utilcode.util.PermissionUtils

/** Asks for the [permissions] the app does not hold yet; the system prompt shows over the top activity. */
object PermissionToast {
    @JvmStatic
    fun show(vararg permissions: String) {
        if (!PermissionUtils.isGranted(*permissions)) {
            PermissionUtils.permission(*permissions).request()
        }
    }
}
