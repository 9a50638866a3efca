/*
 * Retrofit callback for the guest login request sent from LoginFragment2. Either outcome first
 * re-enables the guest button and hides the loading state. Then it hands a successful result to
 * LoginModel.loginUser and finishes the activity, or reports the failure through
 * LoginFragment2.reportLoginFailure.
 */
package app.login

import android.content.Context
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.network.IResult
import retrofit2.Call as RetrofitCall
import retrofit2.Callback as RetrofitCallback
import retrofit2.Response as RetrofitResponse

class GuestLoginCallback(val host: LoginFragment2) : RetrofitCallback<IResult<UserInfo>> {

    override fun onFailure(call: RetrofitCall<IResult<UserInfo>>, t: Throwable) {
        host.binding.guestModeLogin.isEnabled = true
        host.hideLoading()
        val errMsg = "login fail[" + t.message + "]"
        // Code -1 marks a call that failed before any HTTP response arrived.
        LoginFragment2.reportLoginFailure(host, -1, errMsg)
    }

    override fun onResponse(call: RetrofitCall<IResult<UserInfo>>, response: RetrofitResponse<IResult<UserInfo>>) {
        host.binding.guestModeLogin.isEnabled = true
        host.hideLoading()
        // A detached fragment has no context; nothing is logged in or reported then.
        if (host.context == null) {
            return
        }
        val isSuccess = response.isSuccessful()
        val body = response.body()
        // Success needs an HTTP 2xx, a body and code 0; a null data field then throws.
        if (isSuccess && body != null && body.code == 0) {
            val context: Context = host.context!!
            val userInfo = body.data!!
            LoginModel.loginUser(context, userInfo, "guest", null, null)
        } else {
            // With no body the HTTP status becomes the message, e.g. "login fail[500]".
            val message = if (body != null) body.message else "login fail[" + response.code() + "]"
            LoginFragment2.reportLoginFailure(host, response.code(), message)
            return
        }
        // The activity closes once login succeeded.
        host.activity?.finish()
    }
}
