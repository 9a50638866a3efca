/*
 * Suspend function object that sends the fans_invisible value through the user service's
 * setUserConf and returns that call's result unchanged.
 */
package app.settings

import com.cyrerio.uni.business.more.viewmodels.SettingViewModel
import com.cyrerio.uni.network.IResult

class FansInvisibleUpdater(
    private val model: SettingViewModel,
    private val fansInvisible: Int
) : suspend () -> IResult<Any> {
    override suspend fun invoke() =
        model.userService.setUserConf(
            mapOf("fans_invisible" to fansInvisible)
        )
}
