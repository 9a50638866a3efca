// Stand-in for the Unity export's unread-count callback (com.unity3d.player, not served).
package com.unity3d.player;

public interface ImUnreadCallback {
    void onSuccess(String targetId, int count);

    void onFail(int errCode);
}
