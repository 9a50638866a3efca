/*
 * Holds the measurements for one monitored main-thread message dispatch and reuses instances
 * through a shared pool. obtain and recycle wrap the pool, and reset clears every field back to
 * its default. cloneToPooled copies a live record into a fresh pooled one, so the original can be
 * recycled while the copy travels on. Sampling code feeds recordScene and recordStackSample, whose
 * totals back averageCost, averageDelay and the lazily chosen scene. The fields are volatile
 * because LooperObserver updates them from the dispatching thread and from its handler thread.
 */
package com.tencent.qapmsdk

import com.tencent.qapmsdk.common.logger.Logger
import com.tencent.qapmsdk.common.util.RecyclablePool
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

internal class LooperMonitorInfo : RecyclablePool.Recyclable() {

    companion object {
        private val pool = RecyclablePool(LooperMonitorInfo::class.java, 20)
        /**
         * Returns null if the pool yields nothing or yields an object of another type.
         */
        fun obtain(): LooperMonitorInfo? {
            return pool.obtain(LooperMonitorInfo::class.java) as? LooperMonitorInfo
        }

        fun recycle(lm: LooperMonitorInfo) {
            try {
                pool.recycle(lm)
            } catch (exception: Exception) {
                Logger.w("QAPM_looper_LooperMonitorInfo", "may be recycler already $exception")
            }
        }

    }



    /**
     * 场景id，延迟处理
     */
    @Volatile
    var scene: String? = null
        get() {
            // Computed from the scene tallies on first read and then cached. With no tallies it
            // caches an empty string, which is not null, so later recordScene calls do not change
            // it until reset sets it back to null.
            if (null == field) {
                field = mostFrequentScene()
            }
            return field
        }

    @Volatile
    var lastStackRequestTime = 0L

    /**
     * 实际堆栈缓存的时间
     */
    @Volatile
    var cacheRealStackTime = 0L

    @Volatile
    var stackRequestTime = 0L

    /**
     * 时长
     */
    @Volatile
    var duration = 0L

    /**
     * jank数据json
     */
    @Volatile
    var extraJson: JSONObject? = null

    /**
     * 是否着色
     */
    @Volatile
    var flagged = false

    /**
     * 堆栈采集跟踪
     */
    @Volatile
    var listener: LooperListener? = null

    /**
     * 采集启动时长
     */
    @Volatile
    var collectStackMsgDelayInMs = 0L

    /**
     * 采集堆栈总耗时
     */
    @Volatile
    var collectStackMsgCostInMs = 0L

    /**
     * 采集堆栈次数
     */
    @Volatile
    var collectStackMsgCount = 0

    /**
     * Sum of sample repeat counts; it changes only through addExtraCount, reset and cloneToPooled.
     */
    @Volatile
    var extraCount = 0
        private set

    /**
     * 开始速度检查标志
     */
    @Volatile
    var quickTraceFlag = false

    /**
     * 场景统计
     */
    @Volatile
    var sceneCounts = ConcurrentHashMap<String, Int>()

    /**
     * 平均耗时
     */
    val averageCost: Double
        get() {
            // Example: a cost of 150 over 3 samples gives 50.0, and zero samples gives 0.0 instead
            // of dividing by zero.
            return if (collectStackMsgCount > 0) {
                1.0 * collectStackMsgCostInMs / collectStackMsgCount
            } else {
                0.0
            }
        }

    /**
     * 平均延迟
     */
    val averageDelay: Long
        get() {
            // Uses integer division, so 100 ms over 3 samples gives 33.
            return if (collectStackMsgCount > 0) {
                (collectStackMsgDelayInMs / collectStackMsgCount)
            } else {
                0L
            }
        }

    /**
     * 返回场景统计中最多的场景
     */
    fun mostFrequentScene(): String {
        var result = ""
        var maxCount = 0
        // The strict comparison keeps the first entry seen on a tie, and ConcurrentHashMap has no
        // defined iteration order. Counts of zero or less are never chosen, which leaves an empty
        // string.
        for (entry in sceneCounts.entries) {
            if (entry.value > maxCount) {
                result = entry.key
                maxCount = entry.value
            }
        }
        return result
    }


    override fun toString(): String {
        return "MonitorInfo(, scene=$scene, lastStackRequestTime=$lastStackRequestTime, cacheRealStackTime=$cacheRealStackTime, duration=$duration, collectStackMsgDelayInMs=$collectStackMsgDelayInMs, collectStackMsgCostInMs=$collectStackMsgCostInMs, collectStackMsgCount=$collectStackMsgCount, quickTraceFlag=$quickTraceFlag)"
    }

    override fun reset() {
        scene = null
        lastStackRequestTime = 0
        stackRequestTime = 0
        cacheRealStackTime = 0
        duration = 0
        extraJson = null
        listener = null
        collectStackMsgDelayInMs = 0
        collectStackMsgCostInMs = 0
        collectStackMsgCount = 0
        extraCount = 0
        quickTraceFlag = false
        flagged = false

        // The map is emptied in place; clones made earlier hold their own copies and are
        // unaffected.
        sceneCounts.clear()
    }

    /**
     * Returns null when the pool gives nothing. sceneCounts is copied, so each instance keeps its
     * own counts.
     */
    fun cloneToPooled(): LooperMonitorInfo? {
        val mi = obtain()
        mi?.apply {
            // Reading scene goes through the getter, so the source's scene is resolved from its
            // tallies here if it is still null.
            scene = this@LooperMonitorInfo.scene
            lastStackRequestTime = this@LooperMonitorInfo.lastStackRequestTime
            stackRequestTime = this@LooperMonitorInfo.stackRequestTime
            cacheRealStackTime = this@LooperMonitorInfo.cacheRealStackTime
            duration = this@LooperMonitorInfo.duration
            // extraJson and listener are shared by reference with the source, unlike sceneCounts.
            extraJson = this@LooperMonitorInfo.extraJson
            flagged = this@LooperMonitorInfo.flagged
            listener = this@LooperMonitorInfo.listener
            collectStackMsgDelayInMs = this@LooperMonitorInfo.collectStackMsgDelayInMs
            collectStackMsgCostInMs = this@LooperMonitorInfo.collectStackMsgCostInMs
            collectStackMsgCount = this@LooperMonitorInfo.collectStackMsgCount
            extraCount = this@LooperMonitorInfo.extraCount
            quickTraceFlag = this@LooperMonitorInfo.quickTraceFlag

            sceneCounts = ConcurrentHashMap(this@LooperMonitorInfo.sceneCounts)
        }
        return mi
    }

    fun addExtraCount(count: Int) {
        this.extraCount += count
    }

    fun recordScene(currScene: String) {
        // The first sighting of a scene stores 1 and each later one adds 1, so recording A three
        // times leaves A at 3.
        if (sceneCounts.containsKey(currScene)) {
            sceneCounts.let {
                val isLastScene = it[currScene] ?: 1
                it[currScene] = isLastScene + 1
            }
        } else {
            sceneCounts.set(currScene, 1)
        }
    }

    fun recordStackSample(extraStackDelayMs: Long, costMs: Long) {
        // A non-positive delay or cost is not added but still counts as a sample, which pulls the
        // averages down. Delays of 10, -5 and 20 give a total of 30 over 3 samples, so
        // averageDelay is 10.
        if (extraStackDelayMs > 0) {
            this.collectStackMsgDelayInMs += extraStackDelayMs
        }
        if (costMs > 0) {
            this.collectStackMsgCostInMs += costMs
        }
        this.collectStackMsgCount += 1
    }
}
