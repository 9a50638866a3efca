// Stand-in for Agora RTM SDK's io.agora.rtm.RtmClient (the Agora SDK is not served): a plain client
// that keeps its listener and logged-in user; calls succeed at once. Its channels' membership and
// messages are in-memory for this process (see RtmChannel).
package io.agora.rtm;

import android.content.Context;

public class RtmClient {
    private final RtmClientListener listener;
    private boolean loggedIn;
    private String userId = "";

    private RtmClient(RtmClientListener listener) {
        this.listener = listener;
    }

    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) {
        return new RtmClient(listener);
    }

    /** Logs in as userId (the token is not checked): the channels made afterwards join as that member. */
    public void login(String token, String userId, ResultCallback<Void> callback) {
        loggedIn = true;
        this.userId = userId == null ? "" : userId;
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    /** The channel named channelId; its listener hears members join and leave and the messages they send. */
    public RtmChannel createChannel(String channelId, RtmChannelListener listener) {
        return new RtmChannel(channelId, userId, listener);
    }

    /** A new text message holding text. */
    public RtmMessage createMessage(String text) {
        RtmMessage message = new RtmMessage();
        message.setText(text);
        return message;
    }

    public void logout(ResultCallback<Void> callback) {
        loggedIn = false;
        userId = "";
        if (callback != null) {
            callback.onSuccess(null);
        }
    }
}
