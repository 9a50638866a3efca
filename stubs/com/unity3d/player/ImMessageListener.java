// Stand-in (Unity export, not served): told each IM message the app passes to the Unity scene.
package com.unity3d.player;

public interface ImMessageListener {
    void onReceived(String message);
}
