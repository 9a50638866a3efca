// Stand-in for the Unity export's entry (com.unity3d.player.UniUnity, not served): init keeps the
// app's bridge for the Unity scene; no Unity player runs here.
package com.unity3d.player;

import android.content.Context;

public final class UniUnity {
    private static UniBridge bridge;

    private UniUnity() {
    }

    public static void init(Context context, UniBridge appBridge) {
        bridge = appBridge;
    }

    /** The bridge given to init, or null before it. */
    public static UniBridge bridge() {
        return bridge;
    }
}
