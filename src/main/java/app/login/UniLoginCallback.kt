/*
 * Retrofit callback for the uid-and-password (UNI) login from LoginFragment2. Both outcomes first
 * re-enable the login button. On failure it shows a toast chosen from the error and reports it. On
 * a good response it logs the user in through LoginModel.loginUser with type "UNI" and finishes
 * the activity. Other responses are reported with their code and message.
 */
package app.login

import android.content.Context
import com.cyrerio.UniApp
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.network.ApiException
import com.cyrerio.uni.network.IResult
import app.ui.AppUtils
import retrofit2.Call as RetrofitCall
import retrofit2.Callback as RetrofitCallback
import retrofit2.Response as RetrofitResponse
import app.ui4.showToast

class UniLoginCallback(val host: LoginFragment2) : RetrofitCallback<IResult<UserInfo>> {

    override fun onFailure(call: RetrofitCall<IResult<UserInfo>>, t: Throwable) {
        host.binding.login.isEnabled = true
        // For an ApiException only error codes 1519 and 1520 get a toast; any other code shows
        // nothing here but is still reported below.
        val ex = t as? ApiException
        if (ex != null) {
            val errorCode = ex.errorCode
            if (errorCode == 1519) {
                showToast(UniApp.context.getString(R.string.net_err_1519))
            } else if (errorCode == 1520) {
                showToast(UniApp.context.getString(R.string.net_err_1520))
            }
        } else {

            // Non-API failures show the throwable's message; a null message appears as "null".
            AppUtils.showToast(host.context, "login fail[${t.message}]")

        }
        host.hideLoading()
        val errMsg = "login fail[" + t.message + "]"
        // Every failure is reported with code -1, whatever toast was shown.
        LoginFragment2.reportLoginFailure(host, -1, errMsg)
    }

    override fun onResponse(call: RetrofitCall<IResult<UserInfo>>, response: RetrofitResponse<IResult<UserInfo>>) {
        host.binding.login.isEnabled = true
        host.hideLoading()
        // After re-enabling the button, a detached fragment skips both login and reporting.
        if (host.context == null) {
            return
        }
        val isSuccess = response.isSuccessful()
        val body = response.body()
        // Requires an HTTP 2xx, a non-null body and code 0; a null data field then throws.
        if (isSuccess && body != null && body.code == 0) {
            val context: Context = host.context!!
            val userInfo = body.data!!
            LoginModel.loginUser(context, userInfo, "UNI", null, null)
        } else {
            // Without a body the HTTP status is used, e.g. "login fail[404]".
            val message = if (body != null) body.message else "login fail[" + response.code() + "]"
            LoginFragment2.reportLoginFailure(host, response.code(), message)
            return
        }
        // Finishes the activity once login succeeded.
        host.activity?.finish()
    }
}
