// Stand-in for Rong IM kit's notification DefaultInterceptor (the SDK is not served).
package io.rong.imkit.notification;

import io.rong.imlib.model.Message;

public class DefaultInterceptor {
    public boolean isNotificationIntercepted(Message message) {
        return false;
    }
}
