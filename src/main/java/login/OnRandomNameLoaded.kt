/*
 * Writes the received random name into the view model's randomName value, replacing the one held
 * before.
 */
package login

import com.cyrerio.uni.business.login.entity.RandomName
import com.cyrerio.uni.business.login.viewmodels.LoginViewModel

internal class OnRandomNameLoaded(
    private val viewModel: LoginViewModel,
) : (RandomName) -> Unit {
    override fun invoke(name: RandomName) {
        viewModel.randomName.value = name
    }
}
