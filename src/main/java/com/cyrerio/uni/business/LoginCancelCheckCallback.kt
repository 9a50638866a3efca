/*
 * Retrofit callback for a login request started by LoginCancelCheckActivity. Every outcome hides
 * the loading indicator. A transport failure only reports an error. Any HTTP response is either
 * passed to LoginModel.loginUser or reported, and after that the activity finishes.
 */
package com.cyrerio.uni.business

import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.network.IResult
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginCancelCheckCallback(
    private val activity: LoginCancelCheckActivity
) : Callback<IResult<UserInfo>> {
    override fun onFailure(call: Call<IResult<UserInfo>>, t: Throwable) {
        activity.hideLoading()
        activity.reportLoginError(-1, "login fail[${t.message}]")
    }

    override fun onResponse(
        call: Call<IResult<UserInfo>>,
        response: Response<IResult<UserInfo>>
    ) {
        activity.hideLoading()
        val success = response.isSuccessful && response.body() != null && response.body()!!.code == 0
        if (success) {
            val data = response.body()!!.data!!
            LoginModel.loginUser(activity, data, "guest", null, null)
        } else {
            // Reports the HTTP status, with the body's message when a body exists, else a fallback
            // text such as login fail[500].
            activity.reportLoginError(
                response.code(),
                if (response.body() != null) response.body()!!.message else "login fail[${response.code()}]"
            )
        }
        activity.finish()
    }

}
