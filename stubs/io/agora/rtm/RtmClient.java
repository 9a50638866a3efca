// Stand-in for Agora RTM SDK's io.agora.rtm.RtmClient (the Agora SDK is not served): a plain client
// that keeps its listener and logged-in state; no realtime traffic runs, calls succeed at once.
package io.agora.rtm;

import android.content.Context;

public class RtmClient {
    private final RtmClientListener listener;
    private boolean loggedIn;

    private RtmClient(RtmClientListener listener) {
        this.listener = listener;
    }

    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) {
        return new RtmClient(listener);
    }

    /** The channel named channelId; its listener hears nothing, as no realtime traffic runs. */
    public RtmChannel createChannel(String channelId, RtmChannelListener listener) {
        return new RtmChannel(channelId);
    }

    /** A new text message holding text. */
    public RtmMessage createMessage(String text) {
        RtmMessage message = new RtmMessage();
        message.setText(text);
        return message;
    }

    public void logout(ResultCallback<Void> callback) {
        loggedIn = false;
        if (callback != null) {
            callback.onSuccess(null);
        }
    }
}
