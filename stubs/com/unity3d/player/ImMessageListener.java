// Stand-in for the Unity export's chat listener (com.unity3d.player, not served).
package com.unity3d.player;

public interface ImMessageListener {
    void onReceived(String message);
}
