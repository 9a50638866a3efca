// Stand-in for Agora RTC SDK's io.agora.rtc.RtcEngine (voice rooms; the Agora SDK is not served).
// Plain local engine: it keeps the settings it is given and answers 0 (success); no audio runs.
package io.agora.rtc;

import java.util.ArrayList;
import java.util.List;

public class RtcEngine {
    private final List<IRtcEngineEventHandler> handlers = new ArrayList<>();
    private boolean localAudioMuted;
    private boolean allRemoteAudioMuted;
    private int clientRole;
    private int recordingVolume = 100;

    public static void destroy() {
    }

    public void addHandler(IRtcEngineEventHandler handler) {
        handlers.add(handler);
    }

    public void removeHandler(IRtcEngineEventHandler handler) {
        handlers.remove(handler);
    }

    public int leaveChannel() {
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

    /** Connection state 1: disconnected (no network engine here). */
    public int getConnectionState() {
        return 1;
    }

    public String getCallId() {
        return "";
    }
}
