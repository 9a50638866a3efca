/*
 * Passes the stored parameters to the user service's login call and returns its result.
 */
package login

import com.cyrerio.uni.business.login.viewmodels.LoginViewModel

internal class LoginRequestLambda(
    private val viewModel: LoginViewModel,
    private val params: Map<String, Any>,
) {
    suspend operator fun invoke() =
        viewModel.userService.loginUser(params)
}
