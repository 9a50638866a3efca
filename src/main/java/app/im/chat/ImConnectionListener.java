/*
 * Reacts to each connection status change of the RongIM client. It logs the status, reports it as
 * an im_message/connect_status tracking event with the status name and message, and then acts on
 * the status.
 */
package app.im.chat;

import com.cyrerio.UniApp;
import com.cyrerio.uni.business.login.LoginModel;
import com.cyrerio.uni.network.UniNetWork;

import event.ConnectionEvent;

import io.rong.imlib.RongIMClient;

import org.greenrobot.eventbus.EventBus;

import logging.AppLogger;

import analytics.TrackEvent;

public final class ImConnectionListener implements RongIMClient.ConnectionStatusListener {

    @Override
    public final void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus status) {
        AppLogger.log(AppLogger.instance, "IMModel", new String[]{"rong connection status: " + status.name()});
        TrackEvent event = TrackEvent.create("im_message", "connect_status");
        event.putString("status", status.name());
        event.putString("message", status.getMessage());
        event.track();

        switch (status) {
            // The server rejected the token, so the user is signed out.
            case TOKEN_INCORRECT: {
                LoginModel.logout2();
                break;
            }

            // Another client took over this login; ConnectionEvent subscribers on the default
            // EventBus handle it.
            case KICKED_OFFLINE_BY_OTHER_CLIENT: {
                EventBus.getDefault().post(new ConnectionEvent());
                break;
            }

            // Every status in this group, CONNECTED and CONNECTING included, calls
            // UniNetWork.reconnect with the application. A status not named in any case does
            // nothing beyond logging and tracking.
            case NETWORK_UNAVAILABLE:
            case SERVER_INVALID:
            case SERVER_ERROR:
            case TIMEOUT:
            case CONN_USER_BLOCKED:
            case CONNECTING:
            case CONNECTED:
            case DISCONNECTED:
            case SUSPEND:
            case UNKNOWN:
                UniNetWork.reconnect(UniApp.Companion.getApplication());
                break;
        }
    }
}
