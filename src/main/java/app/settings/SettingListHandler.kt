/*
 * Applies a fetched setting list to the private-collects switch, updating the view model and local
 * storage only when the value differs.
 */
package app.settings

import app.bud.util.KvUtil
import com.cyrerio.uni.business.chat.system.SettingList
import com.cyrerio.uni.business.more.viewmodels.SettingViewModel

class SettingListHandler(private val model: SettingViewModel) : (SettingList) -> Unit {
    override fun invoke(it: SettingList) {
        if (it.user_settings.isNotEmpty()) {
            // Only the first entry is read. toBoolean gives true only for "true" in any letter
            // case, so other text such as "1" turns the switch off.
            val isChecked = it.user_settings[0].value.toBoolean()
            if (model.privateCollectsSwitch.value != isChecked) {
                model.privateCollectsSwitch.setValue(isChecked)
                KvUtil.putBoolean2("private_collects_switch", isChecked)
            }
        }
    }
}
