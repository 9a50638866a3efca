/*
 * Handles push callbacks from the push SDK. Each arriving notification posts a NotifyUpdateEvent
 * on the default EventBus and then defers to the base handler. A tapped FCM notification opens the
 * chat list for a logged-in user, or the splash screen if the chat list cannot be resolved. Launch
 * errors are reported to ThrowableTracker.
 */
package com.cyrerio.uni

import android.content.Context
import android.content.Intent
import app.errors.ThrowableTracker
import app.event.NotifyUpdateEvent
import org.greenrobot.eventbus.EventBus
import com.cyrerio.uni.business.SplashActivity
import com.cyrerio.uni.business.chat.ChatListActivity
import com.cyrerio.uni.business.login.LoginModel
import io.rong.push.PushType
import io.rong.push.notification.PushMessageReceiver
import io.rong.push.notification.PushNotificationMessage

class CustomPushMessageReceiver : PushMessageReceiver() {

    override fun onNotificationMessageArrived(
        context: Context?,
        type: PushType?,
        message: PushNotificationMessage?
    ): Boolean {
        // Subscribers hear of the arrival first, and the base result is returned unchanged.
        EventBus.getDefault().post(NotifyUpdateEvent())
        return super.onNotificationMessageArrived(context, type, message)
    }

    override fun onNotificationMessageClicked(
        context: Context?,
        type: PushType?,
        message: PushNotificationMessage?
    ): Boolean {
        // Other push types, and users who are not logged in, get no activity started.
        if (type == PushType.GOOGLE_FCM) {
            val tempPendingPhoneNum = LoginModel.pendingPhoneNum
            if (LoginModel.isLoggedIn()) {
                try {
                    var intent = Intent(
                        context,
                        ChatListActivity::class.java
                    )
                    intent.putExtra("fromFcm", true)
                    // NEW_TASK lets the launch work from a context that is not an Activity.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    if (intent.resolveActivity(context!!.packageManager) == null) {
                        // Fall back to the splash screen when the chat list cannot be resolved
                        intent = Intent(
                            context,
                            SplashActivity::class.java
                        )
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    // This check also covers the fallback, so nothing starts if neither activity
                    // resolves.
                    if (intent.resolveActivity(context.packageManager) != null) {
                        context.startActivity(intent)
                    }
                } catch (e: Exception) {
                    ThrowableTracker.track(
                        "A0001",
                        "push start activity fail",
                        e
                    )
                }
            }
        }
        // Returns true on every path, even when nothing was launched.
        return true
    }
}
