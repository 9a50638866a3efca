package com.cyrerio.uni.business

import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.network.IResult
import ns.a0_2
import ns.b_2
import ns.d_2

/**
 * Handles the guest login response on the splash screen. On failure the splash flow carries on
 * instead of closing.
 */
class SplashLoginCallback(
    private val activity: SplashActivity
) : d_2<IResult<UserInfo>> {
    override fun a(call: b_2<IResult<UserInfo>>, t: Throwable) {
        activity.hideLoading()
        activity.reportLoginError(-1, "login fail[${t.message}]")
        // Code -1 marks a transport failure rather than a server response.
        activity.continueAfterLoginFailure()
    }

    override fun b(
        call: b_2<IResult<UserInfo>>,
        response: a0_2<IResult<UserInfo>>
    ) {
        activity.hideLoading()
        // Success needs a successful response, a non-null body and a body code of 0.
        val success = response.b() && response.b != null && response.b!!.code == 0
        if (success) {
            // A null data field throws here.
            val data = response.b!!.data!!
            LoginModel.loginUser(activity, data, "guest", null, null)
            // Returns so that continueAfterLoginFailure runs only when login fails.
            return
        }
        activity.reportLoginError(
            response.a(),
            if (response.b != null) response.b!!.message else "login fail[${response.a()}]"
        )
        activity.continueAfterLoginFailure()
    }

}
