package com.cyrerio.uni.business

import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.network.IResult
import ns.a0_2
import ns.b_2
import ns.d_2

/**
 * Handles the guest login response for LoginCancelCheckActivity, and closes the activity whatever
 * the result.
 */
class LoginCancelCheckCallback(
    private val activity: LoginCancelCheckActivity
) : d_2<IResult<UserInfo>> {
    override fun a(call: b_2<IResult<UserInfo>>, t: Throwable) {
        activity.hideLoading()
        // Code -1 marks a transport failure rather than a server response.
        activity.reportLoginError(-1, "login fail[${t.message}]")
    }

    override fun b(
        call: b_2<IResult<UserInfo>>,
        response: a0_2<IResult<UserInfo>>
    ) {
        activity.hideLoading()
        // Success needs a successful response, a non-null body and a body code of 0.
        val success = response.b() && response.b != null && response.b!!.code == 0
        if (success) {
            // On success the data field is assumed to be non-null, and a null value throws here.
            val data = response.b!!.data!!
            LoginModel.loginUser(activity, data, "guest", null, null)
        } else {
            activity.reportLoginError(
                response.a(),
                if (response.b != null) response.b!!.message else "login fail[${response.a()}]"
            )
        }
        activity.finish()
    }

}
