/*
 * Asks the user service for a random name, sending LoginModel's stored user gender, with null sent
 * as an empty string.
 */
package login

import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.viewmodels.LoginViewModel

internal class RandomNameLambda(
    private val viewModel: LoginViewModel,
) {
    suspend operator fun invoke() =
        viewModel.userService.randomName(
            mapOf(
                "gender" to LoginModel.userInfo.gender.orEmpty(),
            ),
        )
}
