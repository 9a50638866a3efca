/*
 * Turns native looper samples into an uploaded report. doLooperReport checks that install has run
 * and that the plugin's quota allows a report, then posts the work to a Handler on the report
 * looper. On that thread each time slice becomes JSON with symbolized per-thread stack lines. The
 * report is zipped into nativeLooperDir and handed to ReportUploader2, and the zip is deleted once
 * the upload succeeds or fails. install creates the directory and enables reporting, while
 * uninstall only clears the flag.
 */
package com.tencent.qapmsdk.looper.custom

import android.os.Handler
import android.os.SystemClock
import com.tencent.qapmsdk.FileUtils
import com.tencent.qapmsdk.ReportCallbacks
import com.tencent.qapmsdk.ReportPayload
import com.tencent.qapmsdk.ReportQuota
import com.tencent.qapmsdk.ReportUploader2
import com.tencent.qapmsdk.SdkRuntime
import com.tencent.qapmsdk.StackFrame
import com.tencent.qapmsdk.StackSymbolizer
import com.tencent.qapmsdk.ThreadManager
import com.tencent.qapmsdk.ProcessUtils
import com.tencent.qapmsdk.base.meta.BaseInfo
import com.tencent.qapmsdk.common.logger.Logger
import com.tencent.qapmsdk.looper.custom.looper.CustomLooperMeta
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File

object CustomReport {

    /**
     * Stays null if creating the Handler fails; every later post is then skipped by the ?. call,
     * and reports are dropped.
     */
    private var reportHandler: Handler? = null

    private const val TAG = "QAPM_base_CustomReport"
    /**
     * install sets this flag and uninstall clears it; doLooperReport returns at once while it is
     * false.
     */
    private var isInit: Boolean = false
    /**
     * Filled in by install while not initialised, and empty until then.
     */
    private var nativeLooperDir = ""

    init {
        try {
            // Runs on the first access to the object; a failure is only logged.
            reportHandler = Handler(ThreadManager.getReportLooper())
        } catch (e: Exception) {
            Logger.w(TAG, "init custom report failed, $e")
        }

    }


    @JvmStatic
    fun doLooperReport(lists: ArrayList<CustomLooperMeta>?, stage: String, arch: String,
                       costTime: Long, firstCustomField: String, secondCustomField: String, type: LooperEnum) {
        if (!isInit) {
            Logger.w(TAG, "custom looper is not init")
            return
        }
        try {
            var pluginSwitch = 0;
            // Each looper type picks its plugin's switch value. Any other type leaves 0, which the
            // check below rejects.
            when (type) {
                LooperEnum.DeadLock -> pluginSwitch = SdkRuntime.deadLockPlugin.plugin
                LooperEnum.WatchDog -> pluginSwitch = SdkRuntime.watchDogPlugin.plugin
                LooperEnum.HighCpu -> pluginSwitch = SdkRuntime.nativeLooperPlugin.plugin
                else -> {}
            }
            // The quota check runs on the calling thread before anything is posted, so a rejected
            // report costs no background work.
            if (!ReportQuota.canReport(pluginSwitch) || pluginSwitch == 0) {
                Logger.w(TAG, "looper report is full， don't upload!")
                return
            }

            // JSON building, symbolizing, zipping and upload all run on the report thread. lists
            // is read when the task runs, not when doLooperReport is called, and a null list posts
            // a task that does nothing.
            reportHandler?.post {
                lists?.let {
                    val timeSlicesReport = JSONArray()
                    for (customLooperMeta in lists) {
                        // A JSONException drops only the current meta; the other time slices are
                        // still reported.
                        try {
                            val timeSlice = JSONObject()
                            val threadList = JSONArray()

                            // a meta without time slices is left out of the report
                            customLooperMeta.timeSlice?.iterator()?.forEach {

                                val thread = JSONObject()
                                val frame = JSONObject()
                                val calls = JSONArray()
                                it.stacks?.let {
                                    for (value in it) {
                                        value.apply {
                                            // A stack line is split on spaces. A line with fewer
                                            // than two tokens is kept as it is; otherwise "x y z"
                                            // becomes "x y z " followed by the symbolized
                                            // StackFrame parsed from "y".
                                            val stackInfo = this.split(" ")
                                            if (stackInfo.size < 2) {
                                                calls.put(this)
                                                return@apply
                                            }
                                            val symbolizer = StackSymbolizer.getInstance()
                                            calls.put("$this ${symbolizer.symbolize(StackFrame.parse(stackInfo[1]))}")
                                        }
                                    }
                                }

                                frame.put("calls", calls)
                                // The thread id is written as a string.
                                thread.put("id", it.id.toString())
                                thread.put("name", it.name)
                                thread.put("cpu_usage", it.cpuUsage)
                                thread.put("frame", frame)
                                threadList.put(thread)
                            } ?: continue
                            timeSlice.put("threads", threadList)
                            timeSlice.put("duration", customLooperMeta.duration)
                            timeSlicesReport.put(timeSlice)
                        } catch (e: JSONException) {
                            Logger.w(TAG, "looper data may be error, ${e.message}")
                        }
                    }
                    try {
                        // The top-level report has cost_time, stage, lag_type, process_name and
                        // stack.time_slices.
                        var crashMsg = JSONObject()
                        crashMsg.put("cost_time", costTime)
                        crashMsg.put("stage", stage)
                        crashMsg.put("lag_type", type.value)
                        crashMsg.put("process_name", ProcessUtils.getProcessName(BaseInfo.app))
                        crashMsg.put("stack", JSONObject().put("time_slices", timeSlicesReport))

                        val files = HashMap<String, String>()
                        files.put("analyze_native_looper.json", crashMsg.toString())
                        // The zip name uses SystemClock.uptimeMillis under the directory created
                        // by install.
                        val filePath = nativeLooperDir + "/looper_" + SystemClock.uptimeMillis() + ".zip"
                        // If zipping fails, the partial file is deleted and no upload is
                        // attempted.
                        if (!FileUtils.zipToFile(null, filePath, false, files = files)) {
                            File(filePath).delete()
                            return@post
                        }

                        try {
                            val eventLog = JSONObject()
                            val deviceJsoneventLog = JSONObject()
                            deviceJsoneventLog.put("plugin", pluginSwitch)
                            eventLog.put("meta", deviceJsoneventLog)

                            val dataJsoneventLog = JSONObject()
                            dataJsoneventLog.put("file_key", filePath)
                            eventLog.put("data", JSONArray().put(dataJsoneventLog))
                            // The upload payload carries the plugin switch in meta and the zip
                            // path as file_key inside the data array.
                            val appReportObject = ReportPayload(0, "Native Looper single", isInFile = true, cost = 1, per = 1, data_test = eventLog, cache = true, isNative = true, reportDefaultUrl = BaseInfo.urlMeta.defaultUrl)
                            appReportObject.setSingleReport(true)
                            // Both callbacks delete the zip, so the file is removed whether the
                            // upload succeeds or fails.
                            val callbackTemp: ReportCallbacks.UploadCallback = object : ReportCallbacks.UploadCallback {
                                override fun onSuccess(code: Int, retryTime: Int) {
                                    File(filePath).delete()
                                }

                                override fun onFailure(code: Int, errorMsg: String?, retryTime: Int) {
                                    File(filePath).delete()
                                }
                            }
                            ReportUploader2.upload(appReportObject, callbackTemp, false)
                        } catch (e: Exception) {
                            Logger.w(TAG, "looper data may be error, ${e.message}")
                        }
                    } catch (e: Exception) {
                        Logger.w(TAG, "looper data may be error, $e")
                    }
                }
            }
        } catch (e: Exception) {
            Logger.w(TAG, "may be custom looper data is dirty, $e")
        }
    }

    fun install() {
        if (!isInit) {
            // The directory is created only when not yet initialised; mkdirs does nothing if it
            // already exists.
            val nativeLooperDir = File("${FileUtils.getRootDir()}/nativeLooper")
            nativeLooperDir.mkdirs()
            this.nativeLooperDir = nativeLooperDir.absolutePath
        }

        isInit = true
    }

    fun uninstall() {
        // Only the flag is cleared. Tasks already posted still run, and the directory is kept.
        isInit = false
    }
}
