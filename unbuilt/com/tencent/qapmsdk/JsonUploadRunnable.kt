/*
 * Uploads one report payload as gzip-compressed JSON and reports the outcome to an optional
 * callback. run checks the pure-mode gate, reads the plugin id and lets addBlameInfo enrich the
 * JSON. It then writes the body, reads the response and judges success from its text. Failed
 * responses are re-posted to the handler after a short random delay while the inherited retryCount
 * stays positive, and exceptions retry after 30 minutes.
 */
package com.tencent.qapmsdk

import android.os.Handler
import android.text.TextUtils

import com.tencent.qapmsdk.base.blame.CustomMeta
import com.tencent.qapmsdk.base.blame.IssueDetails
import com.tencent.qapmsdk.base.config.SDKConfig
import com.tencent.qapmsdk.base.meta.BaseInfo
import com.tencent.qapmsdk.common.logger.Logger

import java.io.BufferedInputStream
import java.io.DataOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.Charset
import java.util.ArrayList
import java.util.zip.GZIPOutputStream

class JsonUploadRunnable(val url: URL, val resultObject: ReportPayload, val listener: ReportCallbacks.UploadCallback?, val handler: Handler) : BaseTask(), Runnable {

    /**
     * Re-posts this same runnable on the handler and uses up one retry; once retryCount reaches 0
     * the call does nothing, so retries are bounded.
     */
    fun scheduleRetry(delayMillis: Long) {
        if (retryCount > 0) {
            retryCount--
            handler.postDelayed(this, delayMillis)
        }
    }

    /**
     * Runs only when a custom listener is set and the plugin matches LooperConfig's; it writes the
     * listener's two custom fields into the payload as dimension1 and dimension2.
     */
    fun addBlameInfo() {
        try {
            if (CustomListenerHolder.customSetListener != null) {
                val json = resultObject.params
                if (json.getInt("plugin") == LooperConfig.Config.plugin) {
                    val stage = json.getString("stage")
                    val stackList = ArrayList<String>()
                    val stack = json.getString("stack")
                    // Strips the first and last characters and splits on commas, e.g. "[a,b]"
                    // gives a and b; a stack shorter than two characters throws and is caught
                    // below.
                    stackList.addAll(stack.substring(1, stack.length - 1).split(","))
                    val issueDetails = IssueDetails(LooperConfig.Config.issueType, stage, stackList)
                    val customMeta: CustomMeta = CustomListenerHolder.customSetListener!!.onCustomFieldSet(issueDetails)
                    json.put("dimension1", customMeta.firstCustomField)
                    json.put("dimension2", customMeta.secondCustomField)
                }
            }
        } catch (exception: Exception) {
            // Any failure here, including missing keys, is only logged; the upload still goes
            // ahead without the dimension fields.
            Logger.e("failed to get blame info!")
        }
    }

    override fun run() {
        //纯净模式下token为空且上报开关关闭时,不上报数据
        if (SDKConfig.PURE_QAPM && TextUtils.isEmpty(BaseInfo.token) && !(FeatureToggle.getInstance().checkEnable(BaseInfo.appInfo.appId, true))) {
            // In pure mode with no token and the feature toggle off for this app, nothing is sent
            // and no callback fires.
            return
        }
        var plugin: Int
        try {
            plugin = resultObject.params.getInt("plugin")
        } catch (e: Exception) {
            Logger.w("QAPM_base_JsonUploadRunnable", "get plugin from params may be fail, this report will be lose, $e")
            // Without a readable plugin id the report is dropped: no callback, no debug record, no
            // retry.
            return
        }

        val props = hashMapOf("Content-Type" to "application/x-gzip",
                "Content-Encoding" to "gzip")

        var flushSuc = false
        props["Authorize"] = BaseInfo.token

        // Runs before logging and sending so the dimension fields are part of the uploaded body.
        addBlameInfo()
        Logger.i("QAPM_base_JsonUploadRunnable", "[qapm_report] json url: $url jsonObj: ${resultObject.params}")
        val sConn: HttpURLConnection? = getConnection(props, url)
        if (sConn == null) {
            try {
                // A null connection sends nothing: only a debug record with an empty JSON response
                // is saved, with no callback and no retry.
                DebugDumper.saveDebugRecord(false, true, false, plugin, url.toString(), resultObject.params.toString(), "{}", null, props)
            } catch (tr: Exception) {
                Logger.exception("QAPM_base_JsonUploadRunnable", "fail to disconnect, ignore", tr)
            }
        } else {
            // 只有正常结束时才不记录空响应
            var completed = false
            try {
                GZIPOutputStream(DataOutputStream(sConn.outputStream)).use { ostream ->
                    val json = resultObject.params.toString()
                    ostream.write(json.toByteArray(Charset.forName("utf-8")))
                    // finish writes the gzip trailer before the response is read; use then closes
                    // the stream.
                    ostream.finish()
                }
                val response: String = StreamUtil.readString(BufferedInputStream(sConn.inputStream), 8192)
                Logger.i("QAPM_base_JsonUploadRunnable", "[qapm_report]$response")
                handleResponse(resultObject.params.getInt("plugin"), response, flushSuc)
                flushSuc = isSuccessful(response, flushSuc)
                if (flushSuc) {
                    Logger.i("QAPM_base_JsonUploadRunnable", "[plugin::" + plugin + "] report success, resp:" + response)
                    DebugDumper.saveDebugRecord(true, true, false, plugin, url.toString(), resultObject.params.toString(), response, null, props)
                    listener?.onSuccess(200, resultObject.recordId)
                } else {
                    if (retryCount > 0) {
                        // The delay is 2 to 6 whole seconds: e.g. random 0.9 gives 6.5, truncated
                        // to 6, so 6000 ms.
                        val seconds = 2 + Math.random() * 5
                        scheduleRetry(seconds.toLong() * 1000)
                    } else {
                        Logger.i("QAPM_base_JsonUploadRunnable", "[plugin::" + plugin + "] report failed, resp:" + response)
                        DebugDumper.saveDebugRecord(false, true, false, plugin, url.toString(), resultObject.params.toString(), response, null, props)
                        recordFailure(resultObject.params.getInt("plugin"), sConn.responseCode, response, resultObject.extraInfo)
                        listener?.onFailure(700, response, resultObject.recordId)
                    }
                }
                // Set only when handling finished normally, so the finally block saves a fallback
                // debug record for every thrown case.
                completed = true
            } catch (error: OutOfMemoryError) {
                // Zeroing retryCount stops any further retries of this task after an
                // OutOfMemoryError.
                retryCount = 0
                try {
                    listener?.onFailure(600, "OutOfMemoryError", 0)
                    Logger.exception("QAPM_base_JsonUploadRunnable", "$error: param is ${resultObject.params} \n", error)
                } catch (exception: Exception) {
                    Logger.exception("QAPM_base_JsonUploadRunnable", "$exception: param is ${resultObject.params} \n", exception)
                } catch (oom: OutOfMemoryError) {
                    Logger.exception("QAPM_base_JsonUploadRunnable", "$oom: param is ${resultObject.params} \n", oom)
                }
            } catch (exception: Exception) {
                // Exceptions such as I/O failures retry after 30 minutes, i.e. 1,800,000 ms, if
                // retries remain.
                Logger.i("QAPM_base_JsonUploadRunnable", "[plugin::" + plugin + "] report failed, " + exception)
                Logger.exception("QAPM_base_JsonUploadRunnable", "$exception: param is ${resultObject.params} \n", exception)
                //抛异常后自动延迟30分钟重试
                scheduleRetry(30 * 60 * 1000)
            } catch (errOther: Throwable) {
                Logger.i("QAPM_base_JsonUploadRunnable", "[plugin::" + plugin + "] report failed, " + errOther)
                Logger.exception("QAPM_base_JsonUploadRunnable", "$errOther: param is ${resultObject.params} \n", errOther)
                retryCount = 0
            } finally {
                try {
                    if (!completed) {
                        DebugDumper.saveDebugRecord(false, true, false, plugin, url.toString(), resultObject.params.toString(), "{}", null, props)
                    }
                    // Disconnect runs on every path once a connection was obtained; its own
                    // failures are only logged.
                    sConn.disconnect()
                } catch (tr: Exception) {
                    Logger.exception("QAPM_base_JsonUploadRunnable", "fail to disconnect, ignore", tr)
                }
            }
        }
    }

}
