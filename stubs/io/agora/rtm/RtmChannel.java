// Stand-in for Agora RTM SDK's io.agora.rtm.RtmChannel (the Agora SDK is not served).
// A local channel with no network: sending reports success to the callback.
package io.agora.rtm;

public class RtmChannel {
    private final String id;

    public RtmChannel(String id) {
        this.id = id;
    }

    public String getId() { return id; }

    /** Joins the channel: succeeds at once. */
    public void join(ResultCallback<Void> callback) {
        if (callback != null) callback.onSuccess(null);
    }

    public void sendMessage(RtmMessage message, ResultCallback<Void> callback) {
        if (callback != null) callback.onSuccess(null);
    }
}
