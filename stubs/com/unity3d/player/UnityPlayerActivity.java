// Stand-in for the Unity player's host activity (com.unity3d.player.UnityPlayerActivity from the
// Unity export, which no package serves). A plain activity: no Unity player runs here.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
