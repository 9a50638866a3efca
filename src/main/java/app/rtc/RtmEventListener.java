/*
 * Receives RTM client events. A connection-state change is only logged on the calling thread; its
 * handling is posted through EventBus as a job, which may call onLeft or onJoined on every
 * CallManager listener and tear down the session held by holder. Incoming messages are forwarded
 * to RtmMessagePreHandler.
 */
package app.rtc;

import concurrency.EventBus;

import app.rtm.RtmMessagePreHandler;

import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public final class RtmEventListener implements RtmClientListener {
    public final VoiceEngineHolder holder;
    /**
     * Set by a state-4 job and cleared by the next state-3 job, so onLeft fires once per 4-then-3
     * sequence. Example: states 4, 3, 3 call onLeft only for the first 3.
     */
    public boolean connected;

    public RtmEventListener(VoiceEngineHolder holder) {
        this.holder = holder;
        this.connected = false;
    }

    @Override
    public void onConnectionStateChanged(final int state, final int reason) {
        LogUtil.log(
            "VoiceEngineHolder",
            "Connection state changes to " + state + " reason: " + reason
        );

        final RtmEventListener listener = RtmEventListener.this;
        final Runnable job = new Runnable() {
            @Override
            public void run() {
                // state 4 is reconnecting; state 3 right after it means the connection came back
                if (state == 4) {
                    listener.connected = true;
                } else if (state == 3 &&
                    listener.connected) {
                        listener.connected = false;
                        // A listener that changes CallManager.INSTANCE.getListeners() during this loop makes the
                        // iterator throw ConcurrentModificationException.
                        final Iterator<CallStateListener> iterator = CallManager.INSTANCE.getListeners().iterator();
                        while (iterator.hasNext()) {
                            iterator.next().onLeft();
                        }
                }
                // For state 5 with reason 7 or 8, listeners get onJoined, the RTC engine is
                // destroyed, the client logs out if it exists, and rtcEngine is cleared so that
                // the next getRtcEngine call creates a new engine.
                if (state == 5 && reason == 8 || state == 5 && reason == 7) {
                    listener.holder.loggedIn = false;
                    final Iterator<CallStateListener> iterator = CallManager.INSTANCE.getListeners().iterator();
                    while (iterator.hasNext()) {
                        iterator.next().onJoined();
                    }

                    final VoiceEngineHolder holder = listener.holder;
                    LogUtil.log("VoiceEngineHolder", "onDestroy");
                    // Handed to the EventBus executor; this job does not wait for it before
                    // nulling rtcEngine.
                    EventBus.getExecutor().execute(new DestroyEngineTask());
                    if (holder.client != null) {
                        holder.client.logout(new LogoutCallback());
                        holder.loggedIn = false;
                    }
                    holder.rtcEngine = null;
                }
                if (state == 3) {
                    final VoiceEngineHolder holder = listener.holder;
                    long currentTime = System.currentTimeMillis();
                    holder.getClass();
                } else {
                    listener.holder.getClass();
                }
            }
        };
        EventBus.post(job);
    }

    @Override
    public void onTokenPrivilegeWillExpire() {}

    @Override
    public void onTokenExpired() {
        RtmEventListener.this.holder.getClass();
        ArrayList list = CallManager.INSTANCE.getListeners();
    }

    @Override
    public void onMessageReceived(RtmMessage message, String peerId) {
        final String txt = message.getText();
        // The sender id is wrapped in a UserMember, whose channel id is null, so the pre-handler
        // receives a member object.
        RtmMessagePreHandler.INSTANCE.onMessageReceived(message, new UserMember(peerId));
    }

    @Override
    public void onPeersOnlineStatusChanged(Map<String, Integer> peersStatus) {}
}
