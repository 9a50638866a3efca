/*
 * Tells the chat kit to intercept message notifications whenever UniApp.initialized is true.
 */
package app.im.chat

import com.cyrerio.UniApp
import io.rong.imkit.notification.DefaultInterceptor
import io.rong.imlib.model.Message

class NotificationInterceptor : DefaultInterceptor() {
    override fun isNotificationIntercepted(message: Message?): Boolean {
        return UniApp.initialized
    }
}
