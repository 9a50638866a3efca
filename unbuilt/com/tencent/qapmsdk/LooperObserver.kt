/*
 * Measures how long main-thread messages take to dispatch and samples the main thread's stack
 * while they run. onDispatchBegin takes a pooled LooperMonitorInfo, registers a StackCollector
 * keyed by the begin time and schedules MSG_CHECK_TIME on the monitor looper. There, handleMessage
 * samples every 49 ms until the dispatch ends or times out. onDispatchEnd cancels sampling and
 * either finishes a short dispatch quietly or posts MSG_END with a clone, whose samples become
 * JSON time slices handed to a listener. Backlog counters switch sampling off and on.
 */
package com.tencent.qapmsdk

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import com.tencent.qapmsdk.common.logger.Logger
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONArray
import org.json.JSONObject

object LooperObserver : Handler.Callback {

    /**
     * Take a stack sample of the current monitor information
     */
    private const val MSG_CHECK_TIME = 16

    /**
     * End the monitor information and callback
     */
    private const val MSG_END = 32

    /**
     * Also turns repeat counts into durations in buildTimeSlices: a sample repeated 3 times
     * reports 147 ms.
     */
    private const val STACK_SAMPLE_INTERVAL_MS = 49L

    /**
     * Used while observing; sampleMainStack stops rescheduling once a dispatch has run longer than
     * timeoutMs.
     */
    private const val OBSERVING_STACK_TIMEOUT_MS = 10 * 1000L

    /**
     * The default limit allows at most roughly 3000 / 49, about 61 samples per dispatch.
     */
    private const val NORMAL_STACK_TIMEOUT_MS = 3 * 1000L

    /**
     * Main thread
     */
    private var mainThread: Thread = Looper.getMainLooper().thread

    /**
     * Read once from the main thread at startup and written, with the id below, into every time
     * slice.
     */
    private val mainThreadName: String = mainThread.name

    private val mainThreadId: Long = mainThread.id

    /**
     * Receives the unflagged dispatches that produced JSON; see reportMonitor.
     */
    private var looperListener: LooperListener? = null

    /**
     * Current monitor information
     */
    private var currentMonitorInfo: LooperMonitorInfo? = null
    /**
     * Begin time of the latest dispatch. sampleMainStack compares it with a monitor's own begin
     * time, so the sampling chain of an older dispatch stops once a newer dispatch starts.
     */
    private var currentRequestTime = 0L

    /**
     * setObserving switches this between the two timeouts.
     */
    private var timeoutMs: Long = NORMAL_STACK_TIMEOUT_MS

    /**
     * The current stack sampling index
     */
    private var stackSampleIndex = 0

    /**
     * Stack collectors keyed by request time
     */
    private val monitorInfos = ConcurrentHashMap<Long, StackCollector?>()

    /**
     * Collectors handed to the recycle looper minus those already recycled gives the in-flight
     * count used by updateStackMarking.
     */
    private val startedCount = AtomicInteger()

    private val finishedCount = AtomicInteger()

    /**
     * Checked by onDispatchBegin; updateStackMarking clears it when too many collectors are
     * pending.
     */
    private val stackTraceNormal = AtomicBoolean(true)

    /**
     * When empty, sampleMainStack falls back to SceneSource.getScene().
     */
    @Volatile
    private var currentScene = ""

    /**
     * Monitor thread
     */
    private var handler: Handler? = Handler(HandlerThreads.HandlerThreadHolder.getMonitorLooper(), this)

    private val observing = AtomicBoolean(false)

    /**
     * While false, onDispatchBegin and onDispatchEnd return early. clearCurrentMonitor clears it
     * and enableObserving sets it again.
     */
    private val canObserve = AtomicBoolean(true)

    /**
     * Start monitoring a dispatched message
     */
    fun onDispatchBegin(beginMs: Long) {
        // stack error, halt sampling
        if (!stackTraceNormal.get()) {
            Logger.i(TAG, "dispatch start fail because stack trace not normal.")
            return
        }

        // check can observing.
        if (!canObserve.get()) {
            Logger.i(TAG, "dispatch start fail because can't observer now.")
            return
        }

        // If the pool gives null, nothing is scheduled and onDispatchEnd takes its null branch.
        currentMonitorInfo = LooperMonitorInfo.obtain()
        currentMonitorInfo?.apply {
            lastStackRequestTime = beginMs
            currentRequestTime = beginMs
            // create stack collector for this monitor
            trackStackCollection(this)
            // The monitor itself is the message object, so removeMessages(MSG_CHECK_TIME, this)
            // cancels exactly its samples.
            sendMonitorMessage(MSG_CHECK_TIME, this, STACK_SAMPLE_INTERVAL_MS)
        }
    }

    /**
     * @param startMs time stamp when dispatch begin
     * @param stackTimeMs time stamp when stack collected in curt thread
     */
    fun onDispatchEnd(
            startMs: Long, stackTimeMs: Long,
            durationMs: Long, listener: LooperListener?
    ) {
        if (!canObserve.get()) {
            Logger.i(TAG, "dispatch end fail because can't observer now.")
            return
        }
        val isObserving = isObserving()
        // While observing, only ends that carry a listener are handled.
        if (isObserving && null == listener) {
            return
        }
        currentMonitorInfo?.apply {
            handler?.removeMessages(MSG_CHECK_TIME, this)
            // A dispatch under the configured threshold outside observation goes to
            // finishMonitor(false), which reports only flagged monitors and otherwise just removes
            // and recycles the collector.
            if (durationMs < LooperConfig.Config.threshold && !isObserving) {
                finishMonitor(this, false)
            } else {
                duration = durationMs
                stackRequestTime = stackTimeMs
                flagged = isObserving
                if (null != listener) {
                    this.listener = listener
                }
                // A clone travels with MSG_END because the original is recycled just below;
                // handleMessage skips a null clone.
                sendMonitorMessage(MSG_END, cloneToPooled(), 0)
            }
            LooperMonitorInfo.recycle(this)
            currentMonitorInfo = null
        } ?: listener?.onMonitorEnd(currentMonitorInfo)
    }

    fun setScene(scene: String) {
        this.currentScene = scene
    }

    fun setLooperListener(listener: LooperListener) {
        this.looperListener = listener
    }

    private fun trackStackCollection(monitorInfo: LooperMonitorInfo) {
        StackCollector.obtain()?.run {
            // Keyed by begin time, so a dispatch with the same begin time replaces the entry.
            monitorInfos[monitorInfo.lastStackRequestTime] = this
        }
        // Sample indices restart at 0 for each dispatch.
        stackSampleIndex = 0
    }

    /**
     * Stack sampling callback
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            MSG_CHECK_TIME -> {
                val monitorInfo = msg.obj as LooperMonitorInfo
                val lastStartMs = SystemClock.uptimeMillis()
                sampleMainStack(monitorInfo)
                val stackCollectCost = (SystemClock.uptimeMillis() * 1000) - (lastStartMs * 1000)
                // The delay is how late the sample ran against its schedule: due at 1000 and run
                // at 1004 gives 4.
                monitorInfo.recordStackSample(lastStartMs - msg.`when`, stackCollectCost)
            }

            MSG_END -> {
                val monitorInfo = msg.obj
                if (monitorInfo != null) {
                    finishMonitor(monitorInfo as LooperMonitorInfo, true)
                }
            }
        }
        // Returning false lets Handler call its own handleMessage, which does nothing for this
        // plain Handler.
        return false
    }

    fun isObserving(): Boolean {
        return observing.get()
    }

    private fun clearCurrentMonitor() {
        // Blocks dispatch begin and end while the current monitor is torn down.
        canObserve.set(false)
        handler?.removeMessages(MSG_CHECK_TIME, currentMonitorInfo)

        currentMonitorInfo?.apply {
            if (lastStackRequestTime != 0L) {
                monitorInfos.remove(lastStackRequestTime)?.let {
                    StackCollector.recycle(it)
                }
                LooperMonitorInfo.recycle(this)
                currentMonitorInfo = null
            }
        }

    }

    fun enableObserving() {
        canObserve.set(true)
    }

    fun setObserving(observing: Boolean) {
        if (observing) {
            // Clearing first cancels the pending dispatch's samples and recycles its collector, so
            // observation starts with no half-sampled monitor. The observing flag is set last.
            clearCurrentMonitor()
            enableObserving()
            timeoutMs = OBSERVING_STACK_TIMEOUT_MS
        } else {
            timeoutMs = NORMAL_STACK_TIMEOUT_MS
        }
        this.observing.set(observing)
    }

    /**
     * clock stack sampling
     */
    private fun sampleMainStack(monitorInfo: LooperMonitorInfo) {

        //在超过一定时间没有回调时，抛弃该次采样
        if (currentRequestTime != monitorInfo.lastStackRequestTime) {
            // A newer dispatch has begun; returning also ends this message chain.
            return
        }

        // Example: a dispatch begun at 1000 under a 3000 ms limit returns at a sample taken at
        // 4100, without rescheduling.
        if (SystemClock.uptimeMillis() - monitorInfo.lastStackRequestTime > timeoutMs)
            return

        if (!mainThread.isAlive) {
            return
        }
        val scene = if (TextUtils.isEmpty(currentScene)) SceneSource.getScene() else currentScene
        monitorInfo.recordScene(scene)

        // Without a collector no stack is stored, yet the index still advances and sampling
        // continues.
        monitorInfos[monitorInfo.lastStackRequestTime]?.apply {
            this.run {
                collect(stackSampleIndex, mainThread.stackTrace)
            }
        }
        stackSampleIndex += 1

        sendMonitorMessage(MSG_CHECK_TIME, monitorInfo, STACK_SAMPLE_INTERVAL_MS)
    }

    private fun finishMonitor(monitorInfo: LooperMonitorInfo, enforceAsync: Boolean) {
        val stackCollector = monitorInfos.remove(monitorInfo.lastStackRequestTime)
        // MSG_END passes enforceAsync as true; a short dispatch passes false and is reported only
        // if flagged.
        if (enforceAsync || monitorInfo.flagged) {
            // If building the JSON throws, extraJson becomes null and reportMonitor still runs,
            // which also recycles the monitor.
            stackCollector?.asyncResult { mSamples ->
                try {
                    monitorInfo.extraJson = buildTimeSlices(mSamples, monitorInfo)
                } catch (e: Throwable) {
                    // 抛弃解析错误的堆栈
                    monitorInfo.extraJson = null
                }
                reportMonitor(monitorInfo)
            }
            // Without a collector there are no samples, so the monitor is reported at once.
            if (stackCollector == null) {
                reportMonitor(monitorInfo)
            }
        }

        stackCollector?.run {
            // Counted before posting, so inReport includes collectors still waiting on the recycle
            // looper.
            startedCount.incrementAndGet()
            /**
             * 使用另外的线程回收stackCollector
             */
            Handler(HandlerThreads.HandlerThreadHolder.getRecycleLooper()).post {
                onStackRecycled(this)
            }
        }
        // Re-evaluated because the map has just lost an entry.
        updateStackMarking()
    }

    private fun reportMonitor(monitorInfo: LooperMonitorInfo) {
        // With JSON, a flagged monitor goes to its own listener and any other goes to
        // looperListener; without JSON, only its own listener is called.
        monitorInfo.extraJson?.apply {
            if (monitorInfo.flagged) {
                monitorInfo.listener?.onMonitorEnd(monitorInfo)
            } else {
                looperListener?.onMonitorEnd(monitorInfo)
            }
        } ?: monitorInfo.listener?.onMonitorEnd(monitorInfo)

        // The instance returns to the pool once onMonitorEnd returns.
        LooperMonitorInfo.recycle(monitorInfo)
    }

    private fun onStackRecycled(stackCollector: StackCollector) {
        StackCollector.recycle(stackCollector)
        finishedCount.incrementAndGet()
        updateStackMarking()
    }

    private fun updateStackMarking() {
        val inCache = monitorInfos.size
        val inReport = startedCount.get() - finishedCount.get()
        // disable stack trace when there're too much stacks in cache waiting for report
        if (inCache > 20 || inReport > 100) {
            markStackTrace(false)
        } else if (inCache < 10 && inReport < 50) {
            // enable stack trace when there're not many stacks cached
            markStackTrace(true)
        }
    }

    private fun markStackTrace(isNormal: Boolean) {
        val pre = stackTraceNormal.get()
        if (pre != isNormal) {
            stackTraceNormal.compareAndSet(pre, isNormal)
            Logger.i(TAG, "markStackTrace, pre: $pre, new: $isNormal")
        }
    }

    private fun buildTimeSlices(
            mSamples: List<StackSample>,
            monitorInfo: LooperMonitorInfo
    ): JSONObject? {
        val timeSlices = JSONArray()
        // Samples without a stack trace are skipped.
        for (i in 0 until mSamples.size) {
            val stackSample = mSamples[i]
            if (null == stackSample.stackTrace) {
                continue
            }

            val thread = JSONObject()
                    .put("frame", JSONObject().put("calls",
                            buildFrames(stackSample.stackTrace!!, stackSample.firstFrames)))

            // Start and end times are written only for flagged monitors.
            if (monitorInfo.flagged) {
                thread.put("start_time", stackSample.startTime)
                thread.put("end_time", stackSample.endTime)
            }

            val timeSlice = JSONObject().apply {
                // Each sample's repeat count is added to the monitor's extraCount as its slice is
                // built.
                monitorInfo.addExtraCount(stackSample.repeatCount)
                put("duration", stackSample.repeatCount * STACK_SAMPLE_INTERVAL_MS)
                put("repeat_count", stackSample.repeatCount)
                put("name", mainThreadName)
                put("id", mainThreadId)
                put("threads", JSONArray().put(thread))
            }
            timeSlices.put(timeSlice)
        }

        // If no samples were usable the result is null, which reportMonitor routes only to the
        // monitor's own listener.
        return if (timeSlices.length() > 0) {
            JSONObject().apply {
                put("stack", JSONObject().put("time_slices", timeSlices))
            }
        } else {
            null
        }
    }

    private fun buildFrames(
            trace: Array<StackTraceElement>,
            firstFrame: Array<StackTraceElement>?
    ): JSONArray? {
        // Entries from firstFrame come first, then every trace frame as its toString text.
        val frames = JSONArray()
        if (firstFrame != null) {
            for (frame in firstFrame) {
                if (frame != null) {
                    // 类名后以空格分隔的部分为类标签，格式化后拼接输出
                    val parts = frame.className.split(" ")
                    if (parts.size >= 2) {
                        val classLabel = ClassLabel.parse(parts[1])
                        val label = ClassLabelFormatter.getInstance().format(classLabel)
                        frames.put("${frame.className} $label")
                    } else {
                        frames.put(frame.className)
                    }
                }
            }
        }
        for (frame in trace) {
            frames.put(frame.toString())
        }
        return frames
    }

    private fun sendMonitorMessage(what: Int, monitorInfo: LooperMonitorInfo?, delay: Long) {
        val message = Message.obtain()
        message.what = what
        message.obj = monitorInfo
        // With no handler the message is dropped.
        handler?.sendMessageDelayed(message, delay)
    }

    private const val TAG = "QAPM_base_LooperObserver"
}
