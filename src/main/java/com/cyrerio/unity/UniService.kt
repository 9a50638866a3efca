package com.cyrerio.unity

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.cyrerio.AppLifecycleHelper
import com.cyrerio.UnityLauncher

/**
 * Main-process service that the Unity process reports its state to: "GAME_STATUS" (a scene is
 * running or not) and "BACKGROUND_STATUS" (the Unity process is in the foreground or not), each
 * with a boolean "status".
 */
class UniService : Service() {

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val status = intent?.getBooleanExtra("status", false) ?: false
        when (intent?.getStringExtra("type")) {
            // A scene ending lets the launcher open the next one (its guard is set on launch).
            "GAME_STATUS" -> UnityLauncher.sceneLaunched = status
            // The Unity process's own turns are the app's: its foreground, with a scene launched,
            // marks the scene entered (the exit interstitial loads) and its background ends the session.
            "BACKGROUND_STATUS" -> if (status) AppLifecycleHelper.onForeground() else AppLifecycleHelper.onBackground()
        }
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
