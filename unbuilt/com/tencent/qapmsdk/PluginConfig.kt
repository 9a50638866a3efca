/*
 * Defines typed configuration holders for monitoring plugins. Each nested subclass of PluginConfig
 * fixes default values for an id, a feature-flag bit, a threshold, a display name, a category and
 * an entrance class name, and it overrides applyConfig to copy settings from a JSONObject into its
 * own fields. Most subclasses call the inherited applyBaseConfig first and then read their own
 * keys, so any key read afterwards overwrites what the base step put in the same field. The web
 * view and JsError holders skip applyBaseConfig and keep only the whole object as text, TestConfig
 * keeps the object itself, and ErrorConfig reads nothing. LooperConfig passes its report-mode
 * string through resolveReportTrigger, and ResourceConfig may write a global value into SDKConfig.
 */
package com.tencent.qapmsdk

import com.tencent.qapmsdk.base.config.SDKConfig
import org.json.JSONObject

/**
 * Base of every holder below. pluginId and featureFlag are fixed at construction. threshold,
 * pluginName, category, entrance and priority stay writable, so applyConfig or callers can change
 * them. Every subclass here passes priority 0, either explicitly or through the default.
 */
abstract class PluginConfig(
        val pluginId: Int,
        val featureFlag: Long,
        var threshold: Int,
        var pluginName: String = "",
        var category: String = "",
        var entrance: String = "",
        var priority: Int = 0) : AthenaConfig() {
    /**
     * Receives a JSONObject of settings. Each override chooses which keys to read and whether to
     * run applyBaseConfig, and keys an override does not read never touch its fields.
     */
    abstract fun applyConfig(config: JSONObject)

    class DropFrameConfig(pluginId: Int = 101,
                          featureFlag: Long = 8L,
                          threshold: Int = 100,
                          pluginName: String = "DropFrame",
                          category: String = "",
                          entrance: String = "com.tencent.qapmsdk.dropframe.DropFrameMonitor")
        : PluginConfig(pluginId, featureFlag, threshold, pluginName, category, entrance, 0) {
        // DropFrame has no keys of its own, so only the base settings are applied.
        override fun applyConfig(config: JSONObject) {
            applyBaseConfig(config)
        }
    }

    class LooperConfig(pluginId: Int = 102,
                       featureFlag: Long = 4L,
                       threshold: Int = 200,
                       pluginName: String = "Looper",
                       category: String = "PERF_LAG",
                       entrance: String = "com.tencent.qapmsdk.looper.LooperMonitor")
        : PluginConfig(pluginId, featureFlag, threshold, pluginName, category, entrance, 0) {

        /**
         * These initial values hold until applyConfig runs. After that, openOverQ is false and
         * openNativeStack is true whenever their keys are absent, because the optBoolean fallbacks
         * match these initial values.
         */
        var openOverQ: Boolean = false
        var reportTrigger: ReportTrigger = ReportTrigger.AT_ONCE
        var openNativeStack: Boolean = true

        override fun applyConfig(config: JSONObject) {
            applyBaseConfig(config)
            this.openOverQ = config.optBoolean("open_over_q", false)
            this.openNativeStack = config.optBoolean("open_native_stack", true)
            // A missing or non-numeric key keeps the current threshold (200 by default).
            this.threshold = config.optInt("lag_threshold", this.threshold)
            // lagRatio is inherited, not declared here. The key is read exactly as "lag_ration",
            // and an absent or non-numeric value gives 0.3, stored as 0.3f.
            this.lagRatio = config.optDouble("lag_ration", 0.3).toFloat()
            // When the key is absent, optString yields a value that none of the four cases in
            // resolveReportTrigger match, so the fallback applies.
            val reportOnce = config.optString("at_once")
            // The fallback is the constant AT_ONCE, not the field's current value. An unrecognised
            // string such as "later" therefore resets an earlier trigger to AT_ONCE.
            this.reportTrigger = resolveReportTrigger(reportOnce, ReportTrigger.AT_ONCE)
        }
    }

    /**
     * featureFlag 1048576 is 1 shl 20. Like most holders here, it applies only the base settings.
     */
    class NativeLooperConfig(pluginId: Int = 103,
                             featureFlag: Long = 1048576L,
                             threshold: Int = 100,
                             pluginName: String = "Native Looper",
                             category: String = "PERF_CUSTOM_ISSUE",
                             entrance: String = "com.tencent.qapmsdk.looper.NativeLooperMonitor")
        : PluginConfig(pluginId, featureFlag, threshold, pluginName, category, entrance, 0) {
        override fun applyConfig(config: JSONObject) {
            applyBaseConfig(config)
        }
    }

    /**
     * The WatchDog, DeadLock, Device, Error and CodeWatcher holders all pass featureFlag 0, so no
     * bit is set in their flag value.
     */
    class WatchDogLooperConfig(pluginId: Int = 148,
                               featureFlag: Long = 0L,
                               threshold: Int = 100,
                               pluginName: String = "WatchDog Looper",
                               category: String = "PERF_CUSTOM_ISSUE",
                               entrance: String = "")
        : PluginConfig(pluginId, featureFlag, threshold, pluginName, category, entrance, 0) {
        override fun applyConfig(config: JSONObject) {
            applyBaseConfig(config)
        }
    }

    class DeadLockLooperConfig(pluginId: Int = 150,
                               featureFlag: Long = 0L,
                               threshold: Int = 100,
                               pluginName: String = "DeadLock Looper",
                               category: String = "PERF_CUSTOM_ISSUE",
                               entrance: String = "")
        : PluginConfig(pluginId, featureFlag, threshold, pluginName, category, entrance, 0) {

        override fun applyConfig(config: JSONObject) {
            applyBaseConfig(config)
        }
    }

    class SqliteLintConfig(pluginId: Int = 105,
                           featureFlag: Long = 2L,
                           threshold: Int = 100,
                           pluginName: String = "DB",
                           category: String = "",
                           entrance: String = "com.tencent.qapmsdk.db.SQLiteLintCore")
        : PluginConfig(pluginId, featureFlag, threshold, pluginName, category, entrance, 0) {
        override fun applyConfig(config: JSONObject) {
            applyBaseConfig(config)
        }
    }

    class IoCanaryConfig(pluginId: Int = 106,
                         featureFlag: Long = 1L,
                         threshold: Int = 100,
                         pluginName: String = "IO",
                         category: String = "",
                         entrance: String = "com.tencent.qapmsdk.io.IoCanaryCore")
        : PluginConfig(pluginId, featureFlag, threshold, pluginName, category, entrance, 0) {
        override fun applyConfig(config: JSONObject) {
            applyBaseConfig(config)
        }
    }

    class MemoryLeakConfig(pluginId: Int = 107,
                           featureFlag: Long = 64L,
                           threshold: Int = 100,
                           pluginName: String = "MemoryLeak",
                           category: String = "PERF_MEM_LEAK",
                           entrance: String = "com.tencent.qapmsdk.memory.MemoryLeakMonitor")
        : PluginConfig(pluginId, featureFlag, threshold, pluginName, category, entrance, 0) {
        var checkInterval: Int = 5000
        var maxCheckCount: Int = 100
        var isCrop: Boolean = true

        /**
         * An absent interval or count keeps its current value (5000 and 100 by default); an
         * absent "is_crop" makes isCrop false.
         */
        override fun applyConfig(obj: JSONObject) {
            applyBaseConfig(obj)
            // optInt also keeps the current value for a non-numeric string and truncates a
            // fractional number, so 7500.9 becomes 7500.
            checkInterval = obj.optInt("check_interval", checkInterval)
            maxCheckCount = obj.optInt("max_check_count", maxCheckCount)
            isCrop = obj.optBoolean("is_crop")
        }
    }

    /**
     * threshold here defaults to 85 and is overwritten only when "check_threshold" parses as a
     * number.
     */
    class MemoryCeilingConfig(pluginId: Int = 108,
                              featureFlag: Long = 128L,
                              threshold: Int = 85,
                              pluginName: String = "MemoryCellingHprof",
                              category: String = "PERF_MEM_CEILING",
                              entrance: String = "com.tencent.qapmsdk.memory.MemoryMonitor")
        : PluginConfig(pluginId, featureFlag, threshold, pluginName, category, entrance, 0) {
        var checkInterval: Int = 5000
        var isCrop: Boolean = true

        override fun applyConfig(obj: JSONObject) {
            applyBaseConfig(obj)
            // Keeps the current interval (5000 by default) when "check_interval" is absent.
            checkInterval = obj.optInt("check_interval", checkInterval)
            // the configured ratio is kept as a percentage
            val checkThreshold = obj.optDouble("check_threshold")
            // optDouble without a fallback returns NaN for an absent or non-numeric key, and this
            // check skips that case. Otherwise the ratio is scaled and truncated: 0.5 gives 50,
            // and 0.855 gives about 85.5, stored as 85.
            if (!checkThreshold.isNaN()) threshold = (checkThreshold.toFloat() * 100).toInt()
            // Unlike checkInterval, an absent "is_crop" does not keep the current value. It sets
            // isCrop to false.
            isCrop = obj.optBoolean("is_crop")
        }
    }

    /**
     * Shares its entrance class name with MemoryCeilingConfig but has its own pluginId 109 and
     * flag 134217728, which is 1 shl 27.
     */
    class MemoryValueConfig(pluginId: Int = 109,
                            featureFlag: Long = 134217728L,
                            threshold: Int = 85,
                            pluginName: String = "MemoryCellingValue",
                            category: String = "",
                            entrance: String = "com.tencent.qapmsdk.memory.MemoryMonitor")
        : PluginConfig(pluginId, featureFlag, threshold, pluginName, category, entrance, 0) {
        override fun applyConfig(config: JSONObject) {
            applyBaseConfig(config)
        }
    }

    class BatteryConfig(pluginId: Int = 124,
                        featureFlag: Long = 65536L,
                        threshold: Int = 100,
                        pluginName: String = "Battery",
                        category: String = "",
                        entrance: String = "com.tencent.qapmsdk.qqbattery.QQBatteryMonitor")
        : PluginConfig(pluginId, featureFlag, threshold, pluginName, category, entrance, 0) {
        override fun applyConfig(config: JSONObject) {
            applyBaseConfig(config)
        }
    }

    class DeviceConfig(pluginId: Int = 131,
                       featureFlag: Long = 0L,
                       threshold: Int = 100,
                       pluginName: String = "Device",
                       category: String = "",
                       entrance: String = "")
        : PluginConfig(pluginId, featureFlag, threshold, pluginName, category, entrance, 0) {
        override fun applyConfig(config: JSONObject) {
            applyBaseConfig(config)
        }
    }

    class ResourceConfig(pluginId: Int = 138,
                         featureFlag: Long = 512L,
                         threshold: Int = 2500,
                         pluginName: String = "Resource",
                         category: String = "",
                         entrance: String = "com.tencent.qapmsdk.resource.ResourceMonitor") : PluginConfig(pluginId, featureFlag, threshold, pluginName, category, entrance, 0) {
        /**
         * Reread from "is_global" on every applyConfig call, and false when the key is absent.
         */
        var globalEnabled: Boolean = false

        override fun applyConfig(config: JSONObject) {
            applyBaseConfig(config)
            globalEnabled = config.optBoolean("is_global")
            // Only the true case writes SDKConfig.RES_TYPE, a value held outside this object.
            // False leaves RES_TYPE as it was, so a later config with is_global off does not undo
            // an earlier OPEN_AUTO.
            if (globalEnabled) {
                SDKConfig.RES_TYPE = ResourceOpenMode.OPEN_AUTO.code
            }
        }

        /**
         * Modes of the resource monitor; the code is stored in SDKConfig.RES_TYPE.
         */
        enum class ResourceOpenMode(val code: Int) {
            OPEN_RESOURCE(0x01),

            OPEN_TAG(0x02),

            /**
             * 0x07 has the 0x01 and 0x02 bits of OPEN_RESOURCE and OPEN_TAG set, plus 0x04.
             * OUTSIDE_TAG's 0x08 lies outside it.
             */
            OPEN_AUTO(0x07),

            OUTSIDE_TAG(0x08);
        }
    }

    class JavaCrashConfig(pluginId: Int = 144,
                          featureFlag: Long = 1024L,
                          threshold: Int = 100,
                          pluginName: String = "Java Crash",
                          category: String = "PERF_CRASH",
                          entrance: String = "com.tencent.qapmsdk.crash.CrashMonitor")
        : PluginConfig(pluginId, featureFlag, threshold, pluginName, category, entrance, 0) {
        /**
         * Starts true, but applyConfig reads it with optBoolean's false fallback, so a config
         * without "is_oom_dump" turns it off.
         */
        var isOomDump = true

        override fun applyConfig(config: JSONObject) {
            applyBaseConfig(config)
            this.isOomDump = config.optBoolean("is_oom_dump")
        }
    }

    /**
     * Uses the same featureFlag 1024 as JavaCrashConfig, with an empty entrance and only base
     * settings applied.
     */
    class NativeCrashConfig(pluginId: Int = 146,
                            featureFlag: Long = 1024L,
                            threshold: Int = 100,
                            pluginName: String = "Native Crash",
                            category: String = "PERF_CRASH",
                            entrance: String = "")
        : PluginConfig(pluginId, featureFlag, threshold, pluginName, category, entrance, 0) {
        override fun applyConfig(config: JSONObject) {
            applyBaseConfig(config)
        }
    }

    class AnrConfig(pluginId: Int = 140,
                    featureFlag: Long = 2048L,
                    threshold: Int = 100,
                    pluginName: String = "Anr",
                    category: String = "PERF_ANR",
                    entrance: String = "com.tencent.qapmsdk.crash.AnrMonitor")
        : PluginConfig(pluginId, featureFlag, threshold, pluginName, category, entrance, 0) {
        override fun applyConfig(config: JSONObject) {
            applyBaseConfig(config)
        }
    }


    /**
     * featureFlag 17179869184 is 1 shl 34, beyond Int range, which is why featureFlag is a Long.
     * The other nonzero flags here are also single bits, for example 8192 = 1 shl 13 for
     * HttpConfig.
     */
    class WebViewConfig(pluginId: Int = 141,
                        featureFlag: Long = 17179869184L,
                        threshold: Int = 2000,
                        pluginName: String = "WebView",
                        category: String = "",
                        entrance: String = "com.tencent.qapmsdk.webview.WebViewMonitor")
        : PluginConfig(pluginId, featureFlag, threshold, pluginName, category, entrance, 0) {

        var jsonText: String = ""

        /**
         * No applyBaseConfig call is made. The whole object is kept as compact JSON text in
         * jsonText, and threshold and the other constructor values stay as passed.
         */
        override fun applyConfig(config: JSONObject) {
            jsonText = config.toString()
        }
    }

    /**
     * pluginId 154 and flag 1 shl 32. Like WebViewConfig, it keeps only the raw text.
     */
    class WebViewNetworkConfig(pluginId: Int = 154,
                               featureFlag: Long = 4294967296L,
                               threshold: Int = 2000,
                               pluginName: String = "WebView_NetWork",
                               category: String = "",
                               entrance: String = "com.tencent.qapmsdk.webview.WebViewNetworkMonitor")
        : PluginConfig(pluginId, featureFlag, threshold, pluginName, category, entrance, 0) {

        var jsonText: String = ""

        override fun applyConfig(config: JSONObject) {
            // Any earlier jsonText is replaced outright, and base settings are not applied.
            jsonText = config.toString()
        }
    }

    /**
     * pluginId is 0 here, as it is in WebViewSampleConfig, BreadCrumbConfig2 and TestConfig.
     */
    class WebViewBreadConfig(pluginId: Int = 0,
                             featureFlag: Long = 137438953472L,
                             threshold: Int = 2000,
                             pluginName: String = "WebView_Bread",
                             category: String = "",
                             entrance: String = "")
        : PluginConfig(pluginId, featureFlag, threshold, pluginName, category, entrance, 0) {

        var jsonText: String = ""

        override fun applyConfig(config: JSONObject) {
            // Stores the object's text only. Fields inherited from PluginConfig are not read from
            // it.
            jsonText = config.toString()
        }
    }

    class WebViewSampleConfig(pluginId: Int = 0,
                              featureFlag: Long = 68719476736L,
                              threshold: Int = 2000,
                              pluginName: String = "WebView_Sample",
                              category: String = "",
                              entrance: String = "")
        : PluginConfig(pluginId, featureFlag, threshold, pluginName, category, entrance, 0) {

        var jsonText: String = ""

        override fun applyConfig(config: JSONObject) {
            // Same handling as the other web view holders: the full text is kept and nothing else
            // is parsed.
            jsonText = config.toString()
        }
    }

    class HttpConfig(pluginId: Int = 142,
                     featureFlag: Long = 8192L,
                     threshold: Int = 100,
                     pluginName: String = "Http",
                     category: String = "PERF_NET_REQUEST",
                     entrance: String = "com.tencent.qapmsdk.socket.TrafficMonitor")
        : PluginConfig(pluginId, featureFlag, threshold, pluginName, category, entrance, 0) {
        /**
         * These initial values apply only until applyConfig, which resets every scalar field from
         * the JSON. The three engine switches and uploadCellularNetwork become false when their
         * keys are absent.
         */
        var okHttpEnabled = false
        var httpClientEnabled = false
        var nativeHttpEnabled = false
        var uploadCellularNetwork = true
        var needSocket = true
        var httpQueueLimit = 40
        var socketQueueLimit = 40
        var customWhiteHeaders = ArrayList<String>()

        override fun applyConfig(httpCfg: JSONObject) {
            applyBaseConfig(httpCfg)
            this.okHttpEnabled = httpCfg.optBoolean("is_okhttp_enable")
            this.httpClientEnabled = httpCfg.optBoolean("is_httpclient_enable")
            this.nativeHttpEnabled = httpCfg.optBoolean("is_nativehttp_enable")
            this.uploadCellularNetwork = httpCfg.optBoolean("is_upload_cellular_network")
            // The explicit false fallback means the initial true is lost whenever "is_need_socket"
            // is absent.
            this.needSocket = httpCfg.optBoolean("is_need_socket", false)
            // Absent keys give 40 again rather than keeping a limit set by an earlier call.
            this.httpQueueLimit = httpCfg.optInt("http_queue_limit", 40)
            this.socketQueueLimit = httpCfg.optInt("socket_queue_limit", 40)
            // optJSONArray yields null when the key is missing or is not an array, and then the
            // list is left as it is.
            val wl = httpCfg.optJSONArray("custom_white_header")
            if (wl != null) {
                val size = wl.length()
                for (i in 0 until size) {
                    // Entries are appended without clearing the list, so applying the same config
                    // twice repeats its headers. optString turns non-string entries into text.
                    customWhiteHeaders.add(wl.optString(i))
                }
            }
        }
    }

    class JsErrorConfig(pluginId: Int = 143,
                        featureFlag: Long = 34359738368L,
                        threshold: Int = 100,
                        pluginName: String = "JsError",
                        category: String = "",
                        entrance: String = "com.tencent.qapmsdk.jserror.JsError")
        : PluginConfig(pluginId, featureFlag, threshold, pluginName, category, entrance, 0) {

        var jsonText: String = ""

        override fun applyConfig(config: JSONObject) {
            // Like the web view holders, keeps the full object as text without calling
            // applyBaseConfig.
            jsonText = config.toString()
        }
    }


    class BreadCrumbConfig2(pluginId: Int = 0,
                            featureFlag: Long = 32768L,
                            threshold: Int = 0,
                            pluginName: String = "BreadCrumb",
                            category: String = "",
                            entrance: String = "com.tencent.qapmsdk.athena.BreadCrumb")
        : PluginConfig(pluginId, featureFlag, threshold, pluginName, category, entrance, 0) {

        var breadCrumbData: String? = null
        var collectData: Boolean = true

        /**
         * Runs the base settings, then also keeps the whole object as text in breadCrumbData.
         */
        override fun applyConfig(breadCrumbCfg: JSONObject) {
            applyBaseConfig(breadCrumbCfg)
            breadCrumbData = breadCrumbCfg.toString()
            // collectData starts true but becomes false when "is_collect_data" is absent.
            collectData = breadCrumbCfg.optBoolean("is_collect_data")
        }
    }

    class ErrorConfig(pluginId: Int = 113,
                      featureFlag: Long = 0L,
                      threshold: Int = 100,
                      pluginName: String = "Error",
                      category: String = "",
                      entrance: String = "")
        : PluginConfig(pluginId, featureFlag, threshold, pluginName, category, entrance) {
        /**
         * The body is empty: no key is read and applyBaseConfig does not run, so every field keeps
         * its constructor value.
         */
        override fun applyConfig(config: JSONObject) {

        }
    }


    class BigBitmapConfig(pluginId: Int = 152,
                          featureFlag: Long = 131072L,
                          threshold: Int = 150,
                          pluginName: String = "BigBitmap",
                          category: String = "",
                          entrance: String = "com.tencent.qapmsdk.bigbitmap.BitmapMonitor")
        : PluginConfig(pluginId, featureFlag, threshold, pluginName, category, entrance, 0) {

        override fun applyConfig(config: JSONObject) {
            applyBaseConfig(config)
        }

    }


    /**
     * pluginName is empty by default, as it is in CodeWatcherConfig.
     */
    class ResumeStopDelayConfig(pluginId: Int = 114,
                                featureFlag: Long = 33554432L,
                                threshold: Int = 2500,
                                pluginName: String = "",
                                category: String = "",
                                entrance: String = "")
        : PluginConfig(pluginId, featureFlag, threshold, pluginName, category, entrance, 0) {
        override fun applyConfig(config: JSONObject) {
            applyBaseConfig(config)
        }
    }

    class LaunchConfig(pluginId: Int = 166,
                       featureFlag: Long = 4194304L,
                       threshold: Int = 2500,
                       pluginName: String = "LaunchMonitor",
                       category: String = "PERF_LAUNCH",
                       entrance: String = "com.tencent.qapmsdk.launch.LaunchMonitor")
        : PluginConfig(pluginId, featureFlag, threshold, pluginName, category, entrance, 0) {

        /**
         * Three separate launch thresholds. Each starts at 2500, the same as the inherited
         * threshold default, but is changed independently of it.
         */
        var coldLaunchThreshold: Int = 2500
        var warmLaunchThreshold: Int = 2500
        var firstLaunchThreshold: Int = 2500

        override fun applyConfig(config: JSONObject) {
            applyBaseConfig(config)
            // A launch threshold whose key is absent keeps its current value (2500 by default).
            // The inherited threshold is only changed by applyBaseConfig.
            coldLaunchThreshold = config.optInt("cold_launch_threshold", coldLaunchThreshold)
            warmLaunchThreshold = config.optInt("warm_launch_threshold", warmLaunchThreshold)
            firstLaunchThreshold = config.optInt("first_launch_threshold", firstLaunchThreshold)
        }

    }

    class CodeWatcherConfig(pluginId: Int = 177,
                            featureFlag: Long = 0L,
                            threshold: Int = 2500,
                            pluginName: String = "",
                            category: String = "",
                            entrance: String = "")
        : PluginConfig(pluginId, featureFlag, threshold, pluginName, category, entrance, 0) {
        override fun applyConfig(config: JSONObject) {
            applyBaseConfig(config)
        }
    }

    /**
     * The entrance is empty, and only base settings are applied.
     */
    class PageMonitorConfig(pluginId:Int = 188,
        featureFlag: Long = 8388608L,
        threshold: Int = 2500,
        pluginName: String = "PageMonitor",
        category: String = "",
        entrance: String = "")
        : PluginConfig(pluginId, featureFlag, threshold, pluginName, category, entrance, 0){
        override fun applyConfig(config: JSONObject) {
            applyBaseConfig(config)
        }
    }

    class TestConfig(pluginId: Int = 0,
                     featureFlag: Long = 0L,
                     threshold: Int = 0,
                     pluginName: String = "test",
                     category: String = "",
                     entrance: String = "")
        : PluginConfig(pluginId, featureFlag, threshold, pluginName, category, entrance) {

        var rawConfig: JSONObject? = null

        override fun applyConfig(config: JSONObject) {
            // Stores the passed object itself, not a copy, so later changes the caller makes to it
            // are seen through rawConfig. applyBaseConfig is not called.
            rawConfig = config
        }
    }


    /**
     * Maps a report-mode string to a ReportTrigger by exact, case-sensitive match. For example,
     * "page_change" gives PAGE_CHANGE, while "Page_Change" or an absent value returns currentValue
     * unchanged.
     */
    fun resolveReportTrigger(configValue: String, currentValue: ReportTrigger): ReportTrigger {
        return when (configValue) {
            "to_frontend_change" -> {
                ReportTrigger.FRONT_ENT_CHANGE
            }
            "to_backend_change" -> {
                ReportTrigger.BACK_END_CHANGE
            }
            "page_change" -> {
                ReportTrigger.PAGE_CHANGE
            }
            "at_once" -> {
                ReportTrigger.AT_ONCE
            }
            else -> currentValue
        }
    }
}
