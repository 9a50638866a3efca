/*
 * Reacts to a radio choice on one of two screens, picked by pageType. A value of 0 stores the
 * chosen ServerConfig on ChangeActivity. Any other value saves the status choice on
 * SettingStatusActivity and announces it.
 */
package settings

import android.view.View
import android.widget.RadioGroup
import com.cyrerio.compat.BaseActivity
import com.cyrerio.uni.R
import com.cyrerio.uni.business.SettingStatusChangedEvent
import com.cyrerio.uni.business.login.entity.ServerConfig
import com.cyrerio.uni.business.more.ChangeActivity
import com.cyrerio.uni.business.operator.SettingStatusActivity

class RadioCheckListener(val activity: BaseActivity, val pageType: Int) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (pageType) {
            0 -> {
                val changeActivity = activity as ChangeActivity
                // The server config comes from the checked button's tag; a null tag clears the
                // pending config.
                changeActivity.pendingServerConfig = changeActivity.findViewById<View>(checkedId).tag as ServerConfig?
            }
            else -> {
                val statusActivity = activity as SettingStatusActivity
                // The general button maps to 1 and every other button to 0. With no mmkv nothing
                // is saved, but the event is still posted.
                statusActivity.mmkv?.putInt("operator_status", if (checkedId == R.id.setting_status_general) 1 else 0)
                org.greenrobot.eventbus.EventBus.getDefault().post(SettingStatusChangedEvent())
            }
        }
    }
}
