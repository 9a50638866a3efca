/*
 * Retrofit callback for the login request started from SplashActivity, where each outcome first
 * dismisses the activity's dialog. Only a successful HTTP response whose body has code 0 hands the
 * body's data to LoginModel.loginUser. A transport failure or any other response is reported
 * through SplashActivity.reportLoginFailure, and the login fragment is then shown.
 */
package com.cyrerio.uni.business

import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.network.IResult
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SplashLoginCallback(
    private val activity: SplashActivity
) : Callback<IResult<UserInfo>> {
    override fun onFailure(call: Call<IResult<UserInfo>>, t: Throwable) {
        activity.dismissDialog()
        // Status -1 marks a failure that had no HTTP response; the text carries the throwable's
        // message.
        SplashActivity.reportLoginFailure(activity, -1, "login fail[${t.message}]")
        SplashActivity.showLoginFragment(activity)
    }

    override fun onResponse(
        call: Call<IResult<UserInfo>>,
        response: Response<IResult<UserInfo>>
    ) {
        activity.dismissDialog()
        val success = response.isSuccessful && response.body() != null && response.body()!!.code == 0
        if (success) {
            val data = response.body()!!.data!!
            LoginModel.loginUser(activity, data, "guest", null, null)
            // Returns so that the login screen is shown only when login fails.
            return
        }
        SplashActivity.reportLoginFailure(
            activity,
            response.code(),
            if (response.body() != null) response.body()!!.message else "login fail[${response.code()}]"
        )
        SplashActivity.showLoginFragment(activity)
    }

}
