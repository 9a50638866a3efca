// Stand-in for Agora RTC SDK's io.agora.rtc.RtcEngine (voice rooms; the Agora SDK is not served).
// Plain local engine: it keeps the settings it is given and answers 0 (success); no audio runs.
// Joining a channel succeeds at once: the handlers hear onLocalUserRegistered and
// onJoinChannelSuccess, and the connection is "connected" (3) until the channel is left.
package io.agora.rtc;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public class RtcEngine {
    private final List<IRtcEngineEventHandler> handlers = new ArrayList<>();
    private boolean localAudioMuted;
    private boolean allRemoteAudioMuted;
    private int clientRole;
    private int recordingVolume = 100;

    private String channel;
    private String userAccount;
    private int localUid;
    private static int nextUid = 0;

    /** A new engine whose events go to [handler] (more handlers may be added). */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        RtcEngine engine = new RtcEngine();
        engine.addHandler(handler);
        return engine;
    }

    public static void destroy() {
    }

    /** Joins [channelName] as [account]: the local user gets an engine uid and the join succeeds. */
    public int joinChannelWithUserAccount(String token, String channelName, String account) {
        synchronized (RtcEngine.class) {
            localUid = ++nextUid;
        }
        channel = channelName;
        userAccount = account;
        for (IRtcEngineEventHandler h : new ArrayList<>(handlers)) h.onLocalUserRegistered(localUid, account);
        for (IRtcEngineEventHandler h : new ArrayList<>(handlers)) h.onJoinChannelSuccess(channelName, localUid, 0);
        return 0;
    }

    /** The channel joined, or null. */
    public String getChannel() {
        return channel;
    }

    public int getClientRole() {
        return clientRole;
    }

    public void addHandler(IRtcEngineEventHandler handler) {
        handlers.add(handler);
    }

    public void removeHandler(IRtcEngineEventHandler handler) {
        handlers.remove(handler);
    }

    public int leaveChannel() {
        channel = null;
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    public int setClientRole(int role) {
        int old = clientRole;
        clientRole = role;
        for (IRtcEngineEventHandler h : new ArrayList<>(handlers)) h.onClientRoleChanged(old, role);
        return 0;
    }

    public int adjustRecordingSignalVolume(int volume) {
        recordingVolume = volume;
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        allRemoteAudioMuted = muted;
        return 0;
    }

    public int muteRemoteAudioStream(int uid, boolean muted) {
        return 0;
    }

    /** Connection state 3 (connected) while in a channel, else 1 (disconnected). */
    public int getConnectionState() {
        return channel != null ? 3 : 1;
    }

    public String getCallId() {
        return "";
    }
}
