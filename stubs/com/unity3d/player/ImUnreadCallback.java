// Stand-in (Unity export, not served): the answer to the scene's unread-count query.
package com.unity3d.player;

public interface ImUnreadCallback {
    void onSuccess(String targetId, int count);

    void onFail(int errCode);
}
