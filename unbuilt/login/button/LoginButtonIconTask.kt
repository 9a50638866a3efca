/*
 * Sets the login button's text and then puts the library's button icon at its start edge, unless
 * CrashGuard already tracks this button. Any error while loading or setting the icon is reported
 * against the button instead of thrown.
 */
package login.button

import app.crash.CrashGuard
import app.dispatch.OperateButtonClickListener
import com.facebook.login.widget.LoginButton
import com.cyrerio.uni.R
import drawable.ResourceDrawableHelper

class LoginButtonIconTask(
    val button: LoginButton
) : OperateButtonClickListener() {

    override fun applyIcon() {
        // The text is set even when the icon step is skipped.
        button.setButtonText()

        if (!CrashGuard.isTracked(button)) {
            try {
                val drawable = ResourceDrawableHelper.getDrawable(
                    button.context,
                    R.drawable.com_facebook_button_icon
                )

                button.setCompoundDrawablesWithIntrinsicBounds(
                    drawable,
                    null,
                    null,
                    null
                )
            } catch (e: Throwable) {
                CrashGuard.reportCrash(button, e)
            }
        }
    }
}
