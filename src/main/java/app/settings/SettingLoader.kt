/*
 * Suspend function object that fetches the private_collects setting from the API service as a
 * SettingList result.
 */
package app.settings

import com.cyrerio.uni.business.chat.system.SettingList
import com.cyrerio.uni.business.more.viewmodels.SettingViewModel
import com.cyrerio.uni.network.IResult

class SettingLoader(private val model: SettingViewModel) : suspend () -> IResult<SettingList> {
    override suspend fun invoke() =
        model.apiService.value.getSettings("private_collects")
}
