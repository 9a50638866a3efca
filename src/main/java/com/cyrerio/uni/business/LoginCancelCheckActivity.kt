package com.cyrerio.uni.business

import android.os.Bundle
import android.view.View
import analytics.TrackEvent
import app.clicks.ClickDispatcher2
import app.clicks.ClickDispatcher3
import app.ui.AppUtils
import com.cyrerio.uni.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * Shown when a third-party sign-in was cancelled while nobody is logged in: the user can go on as
 * a guest (a guest login, LoginCancelCheckCallback) or go back to the other login methods.
 */
@AndroidEntryPoint
class LoginCancelCheckActivity : Hilt_LoginCancelCheckActivity() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_cancel_check)
        findViewById<View>(R.id.guest_login)!!.setOnClickListener(ClickDispatcher2(this, 2))
        findViewById<View>(R.id.other_login)!!.setOnClickListener(ClickDispatcher3(this, 1))
    }

    /** The click handlers' entry for either button, by the view's id. */
    fun handleClick(view: View?) {
        if (view?.id == R.id.guest_login) onConfirmClick(view) else onCancel(view)
    }

    /** Goes on as a guest. */
    fun onConfirmClick(view: View?) {
        ClickDispatcher2(this, 2).onClick(view!!)
    }

    /** Back to the other login methods. */
    fun onCancel(view: View?) {
        ClickDispatcher3(this, 1).onClick(view!!)
    }

    /** Shows the loading dialog while the guest login runs. */
    fun setLoading(shouldClearDialogFragment: Boolean) {
        showLoading(shouldClearDialogFragment)
    }

    override fun hideLoading() {
        dismissDialog()
    }

    /** Shows the message and logs a login_fail event for the guest login. */
    fun reportLoginError(statusCode: Int, message: String?) {
        AppUtils.showToast(this, message)
        TrackEvent("login")
            .putString("action", "login_fail")
            .putString("register_type", "guest")
            .putInt(statusCode, "error_code")
            .putString("msg", message)
            .track()
    }
}
