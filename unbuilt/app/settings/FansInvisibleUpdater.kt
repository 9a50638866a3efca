package app.settings

import com.cyrerio.uni.business.more.viewmodels.SettingViewModel

class FansInvisibleUpdater(
    private val model: SettingViewModel,
    private val fansInvisible: Int
) {
    suspend operator fun invoke() =
        model.userService.setUserConf(
            mapOf("fans_invisible" to fansInvisible)
        )
}
