/*
 * Supplies device facts to the SDK: whether a su binary exists, whether the OS brand is Harmony,
 * screen size, a settable user id, and system property lookups. The su and Harmony checks run once
 * when the companion object is initialised, and later calls only return the stored flags. Screen
 * width and height are read lazily and cached, with -1 meaning not yet known. Properties are read
 * either through reflection on android.os.SystemProperties or by running the getprop command.
 * getHarmonyOsVersion combines these: reflection first, then the command as a fallback.
 */
package com.tencent.qapmsdk

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.text.TextUtils
import android.util.Log
import android.view.WindowManager
import com.tencent.qapmsdk.common.logger.Logger
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.lang.reflect.Method

/**
 * qapmsdk.PhoneUtil
 *
 */
class PhoneUtil {

    companion object {

        private const val TAG = "QAPM_common_PhoneUtil"

        /**
         * Must stay declared above hasSuBinary, because companion properties initialise in
         * declaration order and the su check iterates this list.
         */
        private val suPaths = listOf("/data/local/su",
                "/data/local/bin/su",
                "/data/local/xbin/su",
                "/system/xbin/su",
                "/system/bin/su",
                "/system/bin/.ext/su",
                "/system/bin/failsafe/su",
                "/system/sd/xbin/su",
                "/system/usr/we-need-root/su",
                "/sbin/su",
                "/su/bin/su")

        /**
         * 定义缓存屏幕高宽，防止多次调用sdk方法
         */
        private var cachedScreenHeight = -1
        private var cachedScreenWidth = -1

        /**
         * Computed once at class load, so a su binary added or removed later is not noticed.
         */
        private val hasSuBinary = isSuFlag()
        private val isHarmonyOs = isHarmonyFlag()

        /**
         * Stops at the first path that exists; a path the process cannot see counts as absent.
         */
        private fun checkSuBinaries(): Boolean {
            for (path in suPaths) {
                if (File(path).exists()) {
                    return true
                }
            }
            return false
        }

        /**
         * 是否鸿蒙品牌
         *
         * @return 鸿蒙标识
         */
        private fun checkHarmonyBrand(): Boolean {
            // The class is only present on some devices; any reflection failure, or a null brand,
            // yields false. The comparison ignores case.
            return try {
                val buildExtendEx: Class<*> = Class.forName("com.huawei.system.BuildEx")
                val brandMethod: Method = buildExtendEx.getMethod("getOsBrand")
                "harmony".equals(brandMethod.invoke(buildExtendEx)?.toString(), true)
            } catch (e: Exception) {
                false
            }
        }

        /**
         * 是否权限标识
         *
         * @return 权限标识
         */
        @JvmStatic
        fun hasSuBinary(): Boolean {
            return hasSuBinary
        }

        /**
         * isHarmonyOs
         *
         * @return 是否鸿蒙 os 标识
         */
        @JvmStatic
        fun isHarmonyOs(): Boolean {
            return isHarmonyOs
        }

        /**
         * getScreenHeight
         *
         * @return ScreenHeight
         */
        @JvmStatic
        fun getScreenHeight(context: Context?): Int {
            // A null context returns -1 without touching the cache.
            if (context == null) {
                return -1
            }
            // If the window manager cannot be obtained, the cache stays -1, so the next call tries
            // again.
            if (cachedScreenHeight != -1) {
                return cachedScreenHeight
            }
            // Before KitKat the size comes from the default Display; from KitKat on it comes from
            // the resource display metrics.
            if (!VersionUtils.isKitKatOrHigher) {
                val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
                windowManager?.let {
                    val display = it.defaultDisplay
                    val size = Point()
                    display.getSize(size)
                    cachedScreenHeight = size.y
                }
            } else {
                cachedScreenHeight = context.resources.displayMetrics.heightPixels
            }

            return cachedScreenHeight
        }

        /**
         * getScreenWidth
         *
         * @return ScreenWidth
         */
        @JvmStatic
        fun getScreenWidth(context: Context?): Int {
            // Same rules as getScreenHeight, with the width kept in its own cache.
            if (context == null) {
                return -1
            }
            if (cachedScreenWidth != -1) {
                return cachedScreenWidth
            }

            if (!VersionUtils.isKitKatOrHigher) {
                val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
                windowManager?.let {
                    val display = it.defaultDisplay
                    val size = Point()
                    display.getSize(size)
                    cachedScreenWidth = size.x
                }
            } else {
                cachedScreenWidth = context.resources.displayMetrics.widthPixels
            }
            return cachedScreenWidth
        }

        private fun isSuFlag(): Boolean {
            return checkSuBinaries()
        }

        private fun isHarmonyFlag(): Boolean {
            return checkHarmonyBrand()
        }

        /**
         * Plain shared field with no synchronisation; readers see "user_not_set" until setUserId
         * is called.
         */
        private var userId = "user_not_set"

        fun getUserId(): String {
            return userId
        }

        fun setUserId(userId: String) {
            this.userId = userId
        }

        /**
         * Width comes first: a 1080 by 1920 screen gives "1080,1920", and a failed read shows as
         * -1 in its slot.
         */
        @JvmStatic
        fun getScreenSize(context: Context?): String {
            if (context == null) {
                return "unKnow"
            }

            val width = getScreenWidth(context)
            val height = getScreenHeight(context)

            val sb = StringBuilder()
            sb.append(width).append(",").append(height)
            return sb.toString()
        }

        /**
         * 读取系统 prop
         *
         * @param propName prop名称
         * @return 读取的属性值
         */
        @JvmStatic
        fun getProp(propName: String): String? {
            // Only the first output line is kept; the reader is closed by use, and the process is
            // destroyed in all cases.
            var line: String? = null
            var p: Process? = null
            try {
                p = Runtime.getRuntime().exec("getprop $propName")
                // A missing stream or an IOException gives null instead of a value.
                val inputStream = p.inputStream ?: return null

                val input = BufferedReader(InputStreamReader(inputStream), 1024)
                line = input.use { it.readLine() }
            } catch (ex: IOException) {
                Log.e(TAG, "Unable to read prop $propName", ex)
            } finally {
                p?.destroy()
            }
            return line
        }

        @JvmStatic
        @SuppressLint("PrivateApi")
        fun getSystemProp(key: String, defValue: String): String {
            // Calls the hidden SystemProperties.get(String) as a static method; any Throwable,
            // including a failed cast, falls back to defValue.
            var propValue: String? = null
            try {
                val systemProperties: Class<*> = Class.forName("android.os.SystemProperties")
                val getMethod: Method = systemProperties.getDeclaredMethod("get", String::class.java)
                //设置参数值
                propValue = getMethod.invoke(systemProperties, key) as String
                // An empty or null value also yields defValue.
                if (!TextUtils.isEmpty(propValue)) {
                    return propValue
                }
            } catch (throwable: Throwable) {
                Logger.i("getProp failed")
            }
            return defValue
        }

        /**
         * 获取鸿蒙 os 版本
         *
         * @return 鸿蒙 os 版本
         */
        @JvmStatic
        fun getHarmonyOsVersion(): String? {
            // Non-Harmony devices always get null; on Harmony the reflective lookup comes first
            // and getprop is tried only when that gives an empty value.
            var harmonyOsVersion = if (isHarmonyOs()) {
                getSystemProp("hw_sc.build.platform.version", "")
            } else {
                null
            }
            if (TextUtils.isEmpty(harmonyOsVersion)
                    && isHarmonyOs()) {
                harmonyOsVersion = getProp("hw_sc.build.platform.version")
            }

            return harmonyOsVersion
        }
    }
}
