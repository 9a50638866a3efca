package app.settings

import com.cyrerio.uni.business.more.viewmodels.SettingViewModel

class PrivateCollectUpdater(
    private val model: SettingViewModel,
    private val isChecked: Boolean
) {
    suspend operator fun invoke() =
        model.snService.updateSetting(
            mapOf("name" to "private_collects","value" to isChecked.toString())
        )
}
