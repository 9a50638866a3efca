/*
 * Writes the received user into the view model's userInfo value, replacing whatever it held.
 */
package login

import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.login.viewmodels.LoginViewModel

internal class OnLoginSuccess(
    private val viewModel: LoginViewModel,
) : (UserInfo) -> Unit {
    override fun invoke(user: UserInfo) {
        viewModel.userInfo.value = user
    }
}
