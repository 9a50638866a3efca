/*
 * A TimerTask that, on each run, works out two foreground flags and sends a "user_is_online" event
 * when either is true. One flag is UniApp.initialized. The other is read from ActivityManager's
 * running processes.
 */
package app.status

import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.content.Context
import analytics.TrackEvent
import com.cyrerio.UniApp
import com.cyrerio.uni.business.login.LoginModel
import java.util.TimerTask

class OnlineStatusReporter : TimerTask() {
    override fun run() {
        val appForeground = UniApp.initialized
        val packageName: String = UniApp.context.packageName
        val context: Context = UniApp.context
        val processes =
            (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?)!!.runningAppProcesses
        // 以第一个同名进程的状态为准
        val mainForeground = processes.firstOrNull {
            it.processName == packageName
        }?.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        // Example: initialized false and main process foreground sends the event with
        // app_foreground=false and main_foreground=true. Both false sends nothing.
        if (appForeground || mainForeground) {
            TrackEvent("user_is_online").let {
                it.putString("area", LoginModel.userInfo.region)
                it.putBoolean("app_foreground", appForeground)
                it.putBoolean("main_foreground", mainForeground)
                it.track()
            }
        }
    }
}
