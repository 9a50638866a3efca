// Stand-in for the Unity player (com.unity3d.player.UnityPlayer, not served). With no Unity scene
// running there is no one to receive a message, so UnitySendMessage drops it.
package com.unity3d.player;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
    }
}
