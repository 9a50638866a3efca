/*
 * Reacts to the prompt that asks to turn on system notifications. Confirming opens this app's
 * details settings page from the fragment. Either button logs a click event that names the choice.
 */
package app.im.chat

import android.content.Context
import android.content.Intent
import app.ui.listing.ConfirmDialog
import analytics.TrackEvent
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper
import com.blankj.utilcode.util.IntentUtils

class NotificationPermissionListener(private val fragment: ChatListFragment, wrapper: FragmentContextWrapper): ConfirmDialog.Callback {
    /**
     * The Hilt fragment wrapper is kept only as a Context for reading the package name.
     */
    private val context: Context = wrapper
    override fun onConfirm() {
        val intent: Intent = IntentUtils.getLaunchAppDetailsSettingsIntent(context.packageName, false)
        fragment.startActivity(intent)

        val event = TrackEvent("click")
        event.setPageName("enable_system_notification")
        event.setPageElement("active_now")
        event.track()
    }

    override fun onCancel() {
        val event = TrackEvent("click")
        event.setPageName("enable_system_notification")
        event.setPageElement("maybe_later")
        event.track()
    }
}
