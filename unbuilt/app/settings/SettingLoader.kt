package app.settings

import com.cyrerio.uni.business.more.viewmodels.SettingViewModel

class SettingLoader(private val model: SettingViewModel) {
    suspend operator fun invoke() =
        model.snService.getSettings("private_collects")
}
