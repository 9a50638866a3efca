/*
 * Suspend function object that asks the API service to update the private_collects setting,
 * sending the Boolean as the string "true" or "false".
 */
package app.settings

import com.cyrerio.uni.business.more.viewmodels.SettingViewModel
import com.cyrerio.uni.network.IResult

class PrivateCollectUpdater(
    private val model: SettingViewModel,
    private val isChecked: Boolean
) : suspend () -> IResult<Any> {
    override suspend fun invoke() =
        model.apiService.value.updateSetting(
            mapOf("name" to "private_collects","value" to isChecked.toString())
        )
}
