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
import b3.v0_2
import b3.v_2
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
            // From Android 8.0 the public notification-settings action is used. Older versions use
            // the same action string with the extras "app_package" and "app_uid".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // android 8.0引导
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            } else { // android 8.0 以下
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("app_package", context.packageName)
                intent.putExtra("app_uid", context.applicationInfo.uid)
            }
            // 跳转到系统通知配置页面
            context.startActivity(intent)
        } catch (e: Exception) {
            ThrowableTracker.trackError("A0001", "NotificationUtil startActivity fail0", e)
            println(" abc   pushPermission 有问题")
        }
    }

    /**
     * 显示系统通知
     */
    @JvmStatic
    fun showNotification(context: Application, title: String?, content: String?, intent: Intent?) {
        // Nothing is posted only when both title and content are empty; either one alone is
        // enough.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content)) return

        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The time is cut to Int so each call gets a new id and does not replace an earlier
        // notification. Two calls in the same millisecond share an id.
        val autoId = System.currentTimeMillis().toInt()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = "uni_app"
            val channelName = "uni_app"
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel(channelId, channelName, importance)
            // The channel is created on every call before posting. On Android 8.0 and above,
            // posting to a channel that does not exist is not shown, so this step must come before
            // notify.
            manager.createNotificationChannel(channel)
        }

        val builder = v_2(context, "uni_app")
        val notification = builder.s
        notification.icon = R.mipmap.ic_launcher
        builder.e = v_2.b(title)
        builder.c(true)
        // -1 turns on every default: sound, vibration and lights.
        notification.defaults = -1
        notification.flags = 1 or notification.flags
        builder.f = v_2.b(content)

        // 点击通知时通过任务栈打开 intent
        val stackBuilder = v0_2(context)
        // The intent is added unchecked, so a null intent may fail when the pending intent is
        // built; IllegalArgumentException is caught below.
        stackBuilder.b.add(intent)

        try {
            builder.g = stackBuilder.a()
            manager.notify(autoId, builder.a())
        } catch (e: IllegalArgumentException) {
            ThrowableTracker.trackError("C0115", "NotificationUtil showNotification fail", e)
        }
    }
}
