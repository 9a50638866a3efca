/*
 * Handles a failed login request by copying its message to the clipboard, except for code 1105. It
 * then sends a "login" tracking event with the error code, the message and whether a guest id is
 * stored.
 */
package com.cyrerio.uni.business.login.viewmodels

import android.text.TextUtils
import analytics.TrackEvent
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.network.LitNetError
import app.ui4.copyToClipboard

internal object LoginErrorReporter : (LitNetError) -> Unit {

    override fun invoke(error: LitNetError) {
        // Error 1105 is reported without passing its message on
        if (error.code != 1105) {
            error.message?.copyToClipboard()
        }
        TrackEvent.create(
            "login",
            "action", "third_party_fail",
            "register_type", "PH"
        ).apply {
            // is_guest is true when LoginModel holds a non-empty guest id, and a null id counts as
            // empty.
            putBoolean("is_guest", !TextUtils.isEmpty(LoginModel.userInfo.guestid))
            putString("error_code", error.code)
            putString("msg", error.message)
            track()
        }
    }
}
