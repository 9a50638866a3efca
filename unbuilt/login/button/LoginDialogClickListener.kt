/*
 * Logs out through the given LoginManager on any dialog button. It is skipped while CrashGuard
 * tracks the login click listener class, and errors are reported against that class instead of
 * thrown.
 */
package login.button

import android.content.DialogInterface
import app.crash.CrashGuard
import com.facebook.login.LoginManager
import com.facebook.login.widget.LoginButton

class LoginDialogClickListener(
    val loginManager: LoginManager
) : DialogInterface.OnClickListener {

    override fun onClick(
        dialog: DialogInterface?,
        which: Int
    ) {
        if (!CrashGuard.isTracked(LoginButton.LoginClickListener::class.java)) {
            try {
                loginManager.logOut()
            } catch (e: Throwable) {
                CrashGuard.reportCrash(LoginButton.LoginClickListener::class.java, e)
            }
        }
    }
}
