/*
 * Holds the SDK's fixed set of PluginConfig objects and groups them into overlapping lists:
 * default, core, secondary, least and extra. The lists are built once, when the companion
 * initializes, so SDKConfig.IS_PRIVATE_MODE and PURE_QAPM are read at that moment, and later
 * changes to them do not change list membership. Two lazy masks OR together the featureFlag of
 * each member, and the lookup methods search the lists in a fixed order, passing matches to a
 * block the caller supplies. One object can sit in several lists, so iteration may visit it more
 * than once, while repeats leave the masks unchanged.
 */
package com.tencent.qapmsdk

import com.tencent.qapmsdk.base.config.SDKConfig

class SdkRuntime {

    companion object {
        private val dropFramePlugin: PluginConfig = PluginConfig.DropFrameConfig()
        private val looperPlugin: PluginConfig = PluginConfig.LooperConfig()
        private val nativeLooperPlugin: PluginConfig = PluginConfig.NativeLooperConfig()
        private val watchDogLooperPlugin: PluginConfig = PluginConfig.WatchDogLooperConfig()
        private val deadLockLooperPlugin: PluginConfig = PluginConfig.DeadLockLooperConfig()
        private val sqliteLintPlugin: PluginConfig = PluginConfig.SqliteLintConfig()
        private val ioCanaryPlugin: PluginConfig = PluginConfig.IoCanaryConfig()
        private val memoryLeakPlugin: PluginConfig = PluginConfig.MemoryLeakConfig()
        private val memoryCeilingPlugin: PluginConfig = PluginConfig.MemoryCeilingConfig()
        private val memoryValuePlugin: PluginConfig = PluginConfig.MemoryValueConfig()
        private val devicePlugin: PluginConfig = PluginConfig.DeviceConfig()
        private val resourcePlugin: PluginConfig = PluginConfig.ResourceConfig()
        private val javaCrashPlugin: PluginConfig = PluginConfig.JavaCrashConfig()
        private val nativeCrashPlugin: PluginConfig = PluginConfig.NativeCrashConfig()
        private val anrPlugin: PluginConfig = PluginConfig.AnrConfig()
        private val webViewPlugin: PluginConfig = PluginConfig.WebViewConfig()
        private val webViewNetworkPlugin: PluginConfig = PluginConfig.WebViewNetworkConfig()
        private val webViewBreadPlugin: PluginConfig = PluginConfig.WebViewBreadConfig()
        private val webViewSamplePlugin: PluginConfig = PluginConfig.WebViewSampleConfig()
        private val httpPlugin: PluginConfig = PluginConfig.HttpConfig()
        private val jsErrorPlugin: PluginConfig = PluginConfig.JsErrorConfig()
        private val breadCrumbPlugin: PluginConfig = PluginConfig.BreadCrumbConfig2()
        private val errorPlugin: PluginConfig = PluginConfig.ErrorConfig()
        private val bigBitmapPlugin: PluginConfig = PluginConfig.BigBitmapConfig()
        private val genericPluginA: PluginConfig = PluginConfig.GenericConfigA()
        private val launchPlugin: PluginConfig = PluginConfig.LaunchConfig()
        private val pageMonitorPlugin: PluginConfig = PluginConfig.PageMonitorConfig()
        private val genericPluginB: PluginConfig = PluginConfig.GenericConfigB()
        private val testPlugin: PluginConfig = PluginConfig.TestConfig()
        private val batteryPlugin: PluginConfig = PluginConfig.BatteryConfig()

        /**
         * Has 11 plugins, plus the resource and bread-crumb plugins outside private mode, giving
         * 11 or 13 entries.
         */
        private val defaultPlugins: List<PluginConfig> =
            listOf(looperPlugin, dropFramePlugin, anrPlugin, javaCrashPlugin, nativeCrashPlugin, launchPlugin,
                    httpPlugin, webViewNetworkPlugin, webViewPlugin, webViewBreadPlugin, jsErrorPlugin)
                .plus(if (!SDKConfig.IS_PRIVATE_MODE) listOf(resourcePlugin, breadCrumbPlugin) else emptyList())

        /**
         * Has 11 to 20 entries: battery is added unless PURE_QAPM is set, and eight more, from
         * sqliteLint to bigBitmap, are added unless private mode is on.
         */
        private val corePlugins: List<PluginConfig> =
            listOf(dropFramePlugin, anrPlugin, javaCrashPlugin, errorPlugin, genericPluginA, launchPlugin,
                    genericPluginB, pageMonitorPlugin, watchDogLooperPlugin, deadLockLooperPlugin, nativeCrashPlugin)
                .plus(if (!SDKConfig.PURE_QAPM) listOf(batteryPlugin) else emptyList())
                .plus(if (!SDKConfig.IS_PRIVATE_MODE) {
                    listOf(sqliteLintPlugin, ioCanaryPlugin, memoryLeakPlugin, memoryCeilingPlugin,
                            memoryValuePlugin, devicePlugin, nativeLooperPlugin, bigBitmapPlugin)
                } else {
                    emptyList()
                })

        /**
         * All three are also in corePlugins; this list is used only by hasSecondaryPluginId and
         * feeds no mask.
         */
        private val secondaryPlugins: List<PluginConfig> =
            listOf(javaCrashPlugin, nativeCrashPlugin, anrPlugin)

        /**
         * webViewNetworkPlugin is also in extraPlugins, so it appears twice in forEachPlugin.
         */
        private val leastPlugins: List<PluginConfig> =
            listOf(webViewNetworkPlugin, webViewSamplePlugin, webViewBreadPlugin)

        /**
         * Has 6 entries, or 8 outside private mode.
         */
        private val extraPlugins: List<PluginConfig> =
            listOf(looperPlugin, webViewPlugin, httpPlugin, jsErrorPlugin,
                    webViewNetworkPlugin, testPlugin).plus(if (!SDKConfig.IS_PRIVATE_MODE)
                listOf(resourcePlugin, breadCrumbPlugin) else emptyList())

        /**
         * Computed on first access from the core, extra and least lists. OR makes repeats
         * harmless; for example, flags 1, 2 and 2 again give 3. Every defaultPlugins member is in
         * one of these lists, so every default bit is also set here.
         */
        private val allPluginMask: Long by lazy {
            listOf(corePlugins, getExtraPluginList(), leastPlugins)
                    .fold(0L, { mask, plugins -> plugins.fold(mask, { acc, item -> acc or item.featureFlag }) })
        }

        private val defaultPluginMask: Long by lazy {
            // Covers defaultPlugins only and is computed on first access.
            defaultPlugins.fold(0L, { mask, item -> mask or item.featureFlag })
        }

        /**
         * Every mask and lookup that uses the extra list goes through this accessor.
         */
        fun getExtraPluginList(): List<PluginConfig> = extraPlugins

        fun getAllPluginMaskValue(): Long {
            return allPluginMask
        }

        fun getDefaultPluginMaskValue(): Long {
            return defaultPluginMask
        }

        fun hasCorePluginId(pluginId: Int): Boolean {
            // Matches on the pluginId value, not on object identity.
            return corePlugins.any { it.pluginId == pluginId }
        }

        fun hasExtraPluginId(pluginId: Int): Boolean {
            return getExtraPluginList().any { it.pluginId == pluginId }
        }

        fun hasSecondaryPluginId(pluginId: Int): Boolean {
            return secondaryPlugins.any { it.pluginId == pluginId }
        }

        // Runs the block on the first match of each list and returns the last result.
        fun findPluginById(pluginId: Int, block: (plugin: PluginConfig) -> Any?): Any? {
            // Null both when nothing matches and when the block returns null; core is searched
            // before extra, so a match in extra replaces a result from core.
            var result: Any? = null
            listOf(corePlugins, getExtraPluginList())
                    .forEach { plugins ->
                        plugins.find { it.pluginId == pluginId }?.let {
                            result = block(it)
                        }
                    }
            return result
        }

        // Runs the block on the first match of each list and returns the last result.
        fun findPluginByName(pluginName: String, block: (plugin: PluginConfig) -> Any?): Any? {
            // leastPlugins is searched first; webViewNetworkPlugin is in both lists, so a lookup
            // by its name runs the block twice and returns the result from the extra list.
            var result: Any? = null
            listOf(leastPlugins, getExtraPluginList())
                    .forEach { plugins ->
                        plugins.find { it.pluginName == pluginName }?.let {
                            result = block(it)
                        }
                    }
            return result
        }

        fun forEachPlugin(block: (pluginConfig: PluginConfig) -> Any?): Any? {
            var result: Any? = null
            // Visits core, then extra, then least, so shared objects such as webViewNetworkPlugin
            // get the block more than once; the result is the block's value for the last entry,
            // webViewBreadPlugin.
            listOf(corePlugins, getExtraPluginList(), leastPlugins)
                    .forEach {
                        it.iterator().forEach {
                            result = block(it)
                        }
                    }
            return result
        }
    }

}
