// Stand-in for Agora RTC SDK's io.agora.rtc.IRtcEngineEventHandler (voice rooms; the Agora SDK is not served).
// Only the callbacks the app overrides; every callback does nothing by default, as in the SDK.
package io.agora.rtc;

import io.agora.rtc.models.UserInfo;

public abstract class IRtcEngineEventHandler {
    public static class AudioVolumeInfo {
        public int uid;
        public int volume;
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {}
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {}
    public void onUserJoined(int uid, int elapsed) {}
    public void onUserOffline(int uid, int reason) {}
    public void onConnectionStateChanged(int state, int reason) {}
    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {}
    public void onClientRoleChanged(int oldRole, int newRole) {}
    public void onAudioMixingStateChanged(int state, int errorCode) {}
    public void onLocalUserRegistered(int uid, String userAccount) {}
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {}
    public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {}
    public void onLocalAudioStateChanged(int state, int error) {}
    public void onRequestToken() {}
    public void onTokenPrivilegeWillExpire(String token) {}
    public void onUserInfoUpdated(int uid, UserInfo userInfo) {}
}
