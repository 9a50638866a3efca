/*
 * Retrofit callback for the guest login request that reports back to the owning LoginFragment.
 * Every outcome first re-enables the guest login button and hides the loading indicator. Only an
 * HTTP success with a body whose code is 0 stores the user through LoginModel as "guest" and
 * finishes the activity. Other responses, and transport failures with -1 as the code, go to
 * reportLoginError.
 */
package app.login

import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.network.IResult
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginCallback(val host: LoginFragment) : Callback<IResult<UserInfo>> {
    override fun onFailure(call: Call<IResult<UserInfo>>, t: Throwable) {
        host.binding.guestModeLogin.isEnabled = true
        host.hideLoading()
        LoginFragment.reportLoginError(host, -1, "login fail[${t.message}]")
    }

    override fun onResponse(call: Call<IResult<UserInfo>>, response: Response<IResult<UserInfo>>) {
        host.binding.guestModeLogin.isEnabled = true
        host.hideLoading()
        // A detached fragment gets neither a login nor an error report.
        if (host.context == null) return
        val body = response.body()
        if (response.isSuccessful && body != null && body.code == 0) {
            val pn = LoginModel.pendingPhoneNum
            LoginModel.loginUser(
                    host.context!!, body.data!!, "guest",
                    null, null
            )
        } else {
            LoginFragment.reportLoginError(host, response.code(), if (body != null) body.message else "login fail[${response.code()}]")
            return
        }
        // The activity is finished on the success path, but not when the fragment has
        // no context.
        host.activity?.finish()
    }

}
