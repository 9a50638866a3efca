// Stand-in for the Unity player (com.unity3d.player.UnityPlayer, not served). No Unity scene runs
// here, so a message sent to it reaches no game object; it is kept in the order sent, as the
// scene's inbox, where a test can read what the app told the scene.
package com.unity3d.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer {
    private static final List<String[]> sent = Collections.synchronizedList(new ArrayList<>());

    public static void UnitySendMessage(String gameObject, String method, String message) {
        sent.add(new String[] {gameObject, method, message});
    }

    /** The messages sent so far, each {game object, method, message}. */
    public static List<String[]> sentMessages() {
        synchronized (sent) {
            return new ArrayList<>(sent);
        }
    }

    /** Forgets the messages sent. */
    public static void clearMessages() {
        sent.clear();
    }
}
