/*
 * Retrofit callback for a guest login started from AccountLoginFragment. Both outcomes first
 * re-enable the login button and hide the loading state. A successful response with result code 0
 * passes the user data to LoginModel.loginUser as a "guest" login and finishes the activity. Any
 * other response, or a failed call, shows a toast.
 */
package app.login

import app.ui.AppUtils
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.network.IResult
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class GuestLoginCallback2(private val owner: AccountLoginFragment) :
    Callback<IResult<UserInfo>> {

    override fun onResponse(
        call: Call<IResult<UserInfo>>, response: Response<IResult<UserInfo>>,
    ) {
        owner.binding.loginButton.isEnabled = true
        owner.hideLoading()

        // If the fragment is no longer attached, the response is dropped after the UI reset, so no
        // toast or login happens.
        if (null == owner.activity) return

        val ok = response.isSuccessful
        val body = response.body()
        val res = body as? IResult<UserInfo>
        if (!ok || res == null || res.code != 0) {
            // The HTTP status fallback, e.g. "login fail[500]", is kept only when there is no
            // body. A body's own message replaces it, even when only the result code is non-zero.
            var msg = "login fail[${response.code()}]"
            if (body != null) {
                msg = body.message
            }
            AppUtils.showToast(owner.context, msg)
            return
        } else {
            LoginModel.loginUser(
                owner.activity!!,
                res.data!!,
                "guest",
                null, null
            )
        }

        // The activity finishes once login succeeded.
        owner.activity?.finish()
    }

    override fun onFailure(call: Call<IResult<UserInfo>>, t: Throwable) {
        owner.binding.loginButton.isEnabled = true
        owner.hideLoading()

        // The throwable's message goes into the same bracketed format used for HTTP errors.
        val msg = "login fail[${t.message}]"
        AppUtils.showToast(owner.context, msg)
    }
}
