/*
 * Two system-notification helpers: opening the app's notification settings screen, and posting a
 * notification that opens a given intent when tapped. showNotification creates the "uni_app"
 * channel on Android 8.0+ before building, because notifications there must name an existing
 * channel. openNotificationSettings reports any exception to ThrowableTracker. showNotification
 * reports only IllegalArgumentException, which includes the missing-intent case.
 */
package app.bud.util

import android.app.Activity
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.app.PendingIntent
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import com.cyrerio.uni.R
import app.errors.ThrowableTracker

object NotificationUtil {
    /**
     * 跳转到应用通知设置页面
     */
    @JvmStatic
    fun openNotificationSettings(context: Activity) {
        try {
            val intent = Intent()
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // android 8.0引导
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            } else { // android 8.0 以下
                // Below Android 8.0 there is no public constant, so the action string and the
                // "app_package"/"app_uid" extras are set by hand.
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("app_package", context.packageName)
                intent.putExtra("app_uid", context.applicationInfo.uid)
            }
            // 跳转到系统通知配置页面
            context.startActivity(intent)
        } catch (e: Exception) {
            // Any launch failure, such as no activity handling the action, is tracked and printed
            // instead of crashing.
            ThrowableTracker.track("A0001", "NotificationUtil startActivity fail0", e)
            println(" abc   pushPermission 有问题")
        }
    }

    /**
     * 显示系统通知
     */
    @JvmStatic
    fun showNotification(context: Application, title: String?, content: String?, intent: Intent?) {
        // Posting is skipped only when both title and content are empty. One of them alone is
        // enough.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content)) return

        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The id is the current time truncated to Int, so each call usually gets its own id and
        // stacks. Calls in the same millisecond share an id and replace each other.
        val autoId = System.currentTimeMillis().toInt()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = "uni_app"
            val channelName = "uni_app"
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel(channelId, channelName, importance)
            // Recreating an existing channel id does not fail, so this runs on every call.
            manager.createNotificationChannel(channel)
        }

        // The id must equal the channel created above for the notification to show on Android
        // 8.0+.
        val builder = NotificationCompat.Builder(context, "uni_app")
        builder.setSmallIcon(R.mipmap.ic_launcher)
        builder.setContentTitle(title)
        builder.setAutoCancel(true)
        builder.setDefaults(NotificationCompat.DEFAULT_ALL)
        builder.setContentText(content)

        // 点击通知时通过任务栈打开 intent
        val stackBuilder = TaskStackBuilder.create(context)

        try {
            // A null intent fails here with IllegalArgumentException, caught below.
            stackBuilder.addNextIntent(intent ?: throw IllegalArgumentException("no intent"))
            builder.setContentIntent(
                stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            )
            val notification = builder.build()
            notification.flags = 1 or notification.flags
            manager.notify(autoId, notification)
        } catch (e: IllegalArgumentException) {
            // With a null intent, nothing is posted and only the tracking happens.
            ThrowableTracker.track("C0115", "NotificationUtil showNotification fail", e)
        }
    }
}
