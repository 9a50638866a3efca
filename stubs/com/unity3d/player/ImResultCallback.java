// Stand-in (Unity export, not served): the answer to the scene's history fetch.
package com.unity3d.player;

import java.util.List;

public interface ImResultCallback {
    void onSuccess(List<String> messages);

    void onFail(int errCode);
}
