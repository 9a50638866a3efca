// Stand-in for the Unity export's entry point (com.unity3d.player from the Unity player library,
// which no package serves): init keeps the app's bridge; no Unity player runs here.
package com.unity3d.player;

import android.content.Context;

public final class UniUnity {
    private static UniBridge bridge;

    private UniUnity() {
    }

    public static void init(Context context, UniBridge uniBridge) {
        bridge = uniBridge;
    }

    public static UniBridge getBridge() {
        return bridge;
    }
}
