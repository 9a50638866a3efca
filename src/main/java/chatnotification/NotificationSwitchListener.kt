/*
 * Handles a tap on the silence switch: it logs a click event, stores the new value in the switch
 * state, then sends the inverse to the view model.
 */
package chatnotification

import analytics.TrackEvent
import androidx.compose.runtime.MutableState
import app.chat.system.SNSettingViewModel

class NotificationSwitchListener(
    private val checkedState: MutableState<Boolean>,
    private val viewModel: SNSettingViewModel?
) : Function1<Boolean, Unit> {
    override fun invoke(checked: Boolean) {
        val event = TrackEvent("click")
        event.setPageName("notification_setting")
        event.setPageElement("notification_silence")
        event.putBoolean("is_true", checked)
        event.track()
        checkedState.value = checked
        // Turning silence on sends false; a null view model skips the call.
        viewModel?.updateNotify(!checkedState.value)
    }
}
