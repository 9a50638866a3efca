/*
 * Supplies the shared LoginManager instance as a no-argument function.
 */
package login.button

import com.facebook.login.LoginManager

object LoginManagerProvider : () -> LoginManager {
    override fun invoke(): LoginManager =
        LoginManager.getInstance()
}
