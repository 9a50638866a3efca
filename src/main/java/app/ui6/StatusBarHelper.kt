/*
 * Picks once, when the object is first used, how to remove dark status bar text from a window.
 * MIUI builds, detected from system build properties, take a reflection path; other builds only
 * clear the light-status-bar visibility bit. Callers pass a Window to darkStatusBarImpl.apply.
 * Apart from the MIUI path adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, both paths only clear flags.
 */
package app.ui6

import android.annotation.TargetApi
import android.os.Build
import android.os.Environment
import android.view.View
import android.view.Window
import android.view.WindowManager
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.Properties

object StatusBarHelper {

    // 保存不同手机制造商的状态栏动态实现
    val darkStatusBarImpl: DarkStatusBar =
        if (MIUI()) MiuiDarkStatusBar() else DefaultDarkStatusBar()

    /**
     * 判断是否是小米手机，小米使用自己单独的方式设置状态栏文字颜色
     */
    private fun MIUI(): Boolean {
        var isMIUI = false
        var inStream: FileInputStream? = null
        try {
            val prop = File(Environment.getRootDirectory(), "build.prop")
            inStream = FileInputStream(prop)

            val props = Properties()
            props.load(inStream)
            val miui1 = props.getProperty("ro.miui.ui.version.code")
            val miui2 = props.getProperty("ro.miui.ui.version.name")
            val miui3 = props.getProperty("ro.miui.internal.storage")
            // Any one of the three keys is enough, and their values are not checked.
            if (miui1 != null || miui2 != null || miui3 != null) {
                isMIUI = true
            }
        } catch (e: IOException) {
            // 读取失败时按非小米手机处理
        } finally {
            // The stream is closed whether or not loading succeeded, and errors on close are
            // ignored.
            try {
                inStream?.close()
            } catch (e: IOException) {
            }
        }
        return isMIUI
    }

    /**
     * 小米手机动态改变系统状态栏文字颜色
     */
    class MiuiDarkStatusBar : DarkStatusBar {

        override fun apply(window: Window) {
            val clazz = window.javaClass
            try {
                val vid = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                val decorView = window.decorView
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, so both flags are cleared
                // only there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // 清除半透明状态栏及浅色状态栏标志
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    decorView.systemUiVisibility = decorView.systemUiVisibility and vid.inv()
                }
                val darkModeFlag: Int
                // On a ROM without these MIUI classes the lookup throws and is caught below, but
                // the flags already changed above stay changed.
                val layoutParams = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
                val field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
                // The field is static, so the receiver passed to getInt is ignored.
                darkModeFlag = field.getInt(layoutParams)
                val extraFlagField = clazz.getMethod(
                    "setExtraFlags",
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType
                )
                // 清除 MIUI 的状态栏深色模式标志
                extraFlagField.invoke(window, 0, darkModeFlag)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * 其它手机动态改变系统状态栏文字颜色
     */
    class DefaultDarkStatusBar : DarkStatusBar {

        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        override fun apply(window: Window) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                val decorView = window.decorView
                var vis = decorView.systemUiVisibility
                // Only this bit is removed, and the other visibility bits stay as they were.
                vis = vis and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                decorView.systemUiVisibility = vis
            }
        }
    }

    /**
     * 接口定义在状态栏文字颜色设置的实现
     */
    interface DarkStatusBar {

        fun apply(window: Window)
    }
}
