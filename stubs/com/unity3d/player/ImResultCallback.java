// Stand-in for the Unity export's history-messages callback (com.unity3d.player, not served).
package com.unity3d.player;

import java.util.List;

public interface ImResultCallback {
    void onSuccess(List<String> messages);

    void onFail(int errCode);
}
