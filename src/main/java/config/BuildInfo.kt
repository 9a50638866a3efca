package config

import android.content.pm.PackageManager
import android.os.Build
import app.bud.util.DeviceUuidFactory
import com.blankj.utilcode.util.Utils
import java.util.Locale

/**
 * Facts about this install and device sent with requests, web pages and scenes: the app version
 * from the package, the device id kept by [DeviceUuidFactory], the device model and the current
 * locale.
 */
object BuildInfo {

    /** The stable device id; made and stored on first read. */
    val uuid: String by lazy { DeviceUuidFactory(Utils.getApp()).deviceId ?: "" }

    val deviceId: String
        get() = uuid

    private val packageInfo by lazy {
        val app = Utils.getApp()
        try {
            app.packageManager.getPackageInfo(app.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    /** The version name, e.g. "1.2.3". */
    val appVersion: String
        get() = packageInfo?.versionName ?: ""

    val version: String
        get() = appVersion

    /** The version code. */
    val buildVersion: Long
        get() = packageInfo?.longVersionCode ?: 0L

    val buildId: String
        get() = buildVersion.toString()

    val model: String
        get() = Build.MODEL ?: ""

    /** The country of the current locale. */
    val loc: String
        get() = Locale.getDefault().country

    val lang: String
        get() = Locale.getDefault().language

    fun dp(dp: Float): Int = (dp * Utils.getApp().resources.displayMetrics.density + 0.5f).toInt()
}
