// Stand-in for Rong IM push's PushMessageReceiver (the SDK is not served).
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import io.rong.push.PushType;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    /**
     * Empty here, so neither callback below ever runs; Rong's receiver dispatches broadcasts to
     * them.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public boolean onNotificationMessageArrived(Context context, PushType type, PushNotificationMessage message) {
        return false;
    }

    public boolean onNotificationMessageClicked(Context context, PushType type, PushNotificationMessage message) {
        return false;
    }
}
