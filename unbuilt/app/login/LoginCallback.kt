package app.login

import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.network.IResult
import ns.a_2
import ns.b_2
import ns.d_2

class LoginCallback(val host: LoginFragment) : d_2<IResult<UserInfo>> {
    override fun a(call: b_2<IResult<UserInfo>>, t: Throwable) {
        // Failure re-enables the button and reports code -1 with the throwable's message.
        host.binding.loginButton.isEnabled = true
        host.hideLoading()
        LoginFragment.reportLoginError(host, -1, "login fail[${t.message}]")
    }

    override fun b(call: b_2<IResult<UserInfo>>, response: a_2<IResult<UserInfo>>) {
        host.binding.loginButton.isEnabled = true
        host.hideLoading()
        // The button and loading state are reset before this check, so they recover even when the
        // fragment has already detached.
        if (host.context == null) return
        val body = response.b
        // Success needs a successful response, a non-null body and body code 0; anything else is
        // reported as an error.
        if (response.b() && body != null && body.code == 0) {
            val pn = LoginModel.pendingPhoneNum
            LoginModel.loginUser(
                    host.context!!, body.data!!, "guest",
                    null, null
            )
        } else {
            // With no body, the message falls back to the response code, e.g. "login fail[500]".
            LoginFragment.reportLoginError(host, response.a(), if (body != null) body.message else "login fail[${response.a()}]")
        }
        // The activity is finished on both success and error paths, but not when the fragment has
        // no context.
        host.activity?.finish()
    }

}
