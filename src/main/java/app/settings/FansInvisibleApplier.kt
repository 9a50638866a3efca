/*
 * Callback that applies a fans_invisible value locally. It publishes the value to the settings
 * view model, then writes it into the cached user info and saves that. Its argument is ignored.
 */
package app.settings

import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.more.viewmodels.SettingViewModel

class FansInvisibleApplier(
    private val model: SettingViewModel,
    private val fansInvisible: Int
) : (Any) -> Unit {
    override fun invoke(it: Any) {
        model.settingStatus.setValue(fansInvisible)
        LoginModel.userInfo.apply {
            fans_invisible = fansInvisible
            LoginModel.saveUserInfo(this)
        }
    }
}
