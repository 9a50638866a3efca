/*
 * Logs a click on the notification page's settings element, then starts SNSettingActivity from the
 * given context.
 */
package chatnotification

import android.content.Context
import android.content.Intent
import analytics.TrackEvent
import com.cyrerio.uni.business.chat.system.SNSettingActivity

class OpenSettingsAction(private val context: Context) : () -> Unit {

    override fun invoke() {
        val event = TrackEvent("click")
        event.setPageName("notification")
        event.setPageElement("notification_setting")
        event.track()
        context.startActivity(Intent(context, SNSettingActivity::class.java))
    }

}
