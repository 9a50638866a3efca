// Stand-in for com.unity3d.player.UnityPlayer (the Unity player library, which no package
// serves): no scene runs here, so messages to it go nowhere.
package com.unity3d.player;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
    }
}
