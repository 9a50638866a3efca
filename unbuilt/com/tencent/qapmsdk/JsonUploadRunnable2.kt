/*
 * Uploads one report payload to a server as a multipart form post, optionally compressing and
 * encrypting the body first, and tells an optional callback the outcome. run() is the entry point:
 * it checks whether reporting is allowed and reads the plugin id from the payload's "meta". It
 * then builds the body from the shared stringBuffer, picks the plain or encrypted URL and headers,
 * and sends the request. It then reads the response, applies any config it carries, and either
 * succeeds, reschedules itself through retry() on the Handler, or reports a failure code. The
 * retry budget is the inherited alive counter, which retry() decrements and a Throwable zeroes.
 */
package com.tencent.qapmsdk

import android.os.Handler
import android.text.TextUtils
import com.tencent.qapmsdk.base.config.SDKConfig
import com.tencent.qapmsdk.base.encrypt.SMUtils
import com.tencent.qapmsdk.base.meta.BaseInfo
import com.tencent.qapmsdk.common.logger.Logger
import java.io.BufferedInputStream
import java.io.DataOutputStream
import java.io.FileNotFoundException
import java.net.URL
import java.nio.charset.Charset

class JsonUploadRunnable2(private val url: String, private val resultObject: ReportPayload,
                          private val listener: ReportCallbacks.UploadCallback?, private val handler: Handler)
    : BaseTask(), Runnable {

    companion object {
        private const val TAG = "QAPM_base_JsonUploadRunnableWithNewProtocol"
        private const val BOUNDARY = "27182818284590452353602874713526"
        private const val end = "\r\n"
    }

    private val stringBuffer = StringBuffer(512)

    /**
     * 对json文本进行加密
     * @param jsonTxt json文本
     * @return EncryptedPayload
     */
    fun encrypt(jsonTxt: String): EncryptedPayload? {
        var encryptedPayload: EncryptedPayload? = null
        try {
            val compressedData = CodecUtils.zip(jsonTxt)
            encryptedPayload = SMUtils.encrypt(compressedData)
        } catch (e: Exception) {
            Logger.w(TAG, "json upload encrypt fail, don't upload!")
        }
        return encryptedPayload
    }

    /**
     * Clears and reuses the shared stringBuffer, so the result must be taken as a String before
     * buildBodyPart is called again; the two builders cannot be interleaved.
     */
    fun buildEndBoundary(): String {
        stringBuffer.delete(0, stringBuffer.length)
        stringBuffer.append("--").append(BOUNDARY).append(end)
        return stringBuffer.toString()
    }

    /**
     * Produces one form field named json_str holding the payload JSON text, framed by the boundary
     * line and a blank line before the value.
     */
    fun buildBodyPart(): String {
        stringBuffer.delete(0, stringBuffer.length)
        stringBuffer.append("--").append(BOUNDARY).append(end)
                .append("Content-Disposition: form-data; name=\"json_str\"\r\n\r\n")
        stringBuffer.append(resultObject.params.toString()).append(end)
        return stringBuffer.toString()
    }

    /**
     * Decrements the inherited retry budget and reposts this same runnable after 1800000 ms, which
     * is 30 minutes; with alive at 0 it does nothing.
     */
    fun retry() {
        if (alive > 0) {
            alive--
            handler.postDelayed(this, 1800000L)
        }
    }

    override fun run() {
        // Reporting is skipped only when all three hold: pure mode is on, there is no token, and
        // the feature toggle for this app id is off.
        if (SDKConfig.PURE_QAPM && TextUtils.isEmpty(BaseInfo.token) && !FeatureToggle.instance.isEnabled(BaseInfo.appContext.appId, true)) {
            return
        }

        var plugin = 0
        try {
            // getJSONObject throws when "meta" is absent, so such a report is dropped with no
            // listener callback; optInt gives 0 when "plugin" is missing.
            plugin = resultObject.params.getJSONObject("meta").optInt("plugin")
        } catch (e: Exception) {
            Logger.w(TAG, "get plugin from meta may be fail, this report will be lose, $e")
            return
        }

        // Left side is evaluated first, so the body part is copied out of the shared buffer before
        // buildEndBoundary clears it.
        val body = buildBodyPart() + buildEndBoundary()

        var encryptedPayload: EncryptedPayload? = null
        var realUrl: URL? = null
        if (resultObject.needEncrypt) {
            encryptedPayload = encrypt(body)
            if (encryptedPayload == null) return
            // Extra parameters are joined with "&", so url is expected to already carry a query
            // string; the key is sent base64-encoded.
            realUrl = URL(url + "&iv=${encryptedPayload.iv}&key=${CodecUtils.base64Encode(encryptedPayload.key)}&needDecode=0&format=2")
        } else {
            realUrl = URL(url)
        }

        val header = hashMapOf<String, String>("Content-Type" to "multipart/form-data;boundary=$BOUNDARY")
        header.put("Authorize", BaseInfo.token)
        // The checksum covers the payload JSON text only, not the multipart framing or the
        // encrypted bytes that are actually sent.
        header.put("INTCode", ChecksumUtils.checksum(resultObject.params.toString().toByteArray()).toString())

        if (resultObject.needEncrypt) {
            // Falls back to an empty Check-Code when the payload has none.
            val password = encryptedPayload?.checkCode ?: ""
            header.put("Check-Code", password)
            header.put("Content-Encoding", "gzip")
        }

        Logger.i(TAG, "[qapm_report] file url: $realUrl jsonObj: ${resultObject.params}")
        val httpURLConnection = createHttpUrlConnection(header, realUrl)
        // Without a connection, only a failed debug record is saved; the listener is not told and
        // no retry is scheduled.
        if (httpURLConnection == null) {
            try {
                DebugDumper.saveDebugRecord(false, false, false, plugin, url, resultObject.params.toString(), "{}", header = header)
                return
            } catch (e: Exception) {
                Logger.exception(TAG, "fail to disconnect, ignore", e)
            }
            return
        }

        // 上报失败时记录空响应
        var reportFailed = false
        try {
            DataOutputStream(httpURLConnection.outputStream).use {
                if (resultObject.needEncrypt) {
                    // For encrypted reports only the encrypted bytes are written; the plain
                    // multipart body is not sent.
                    encryptedPayload?.let { content ->
                        it.write(content.data)
                    }
                } else {
                    it.write(body.toByteArray(Charset.forName("utf-8")))
                }
            }
            BufferedInputStream(httpURLConnection.inputStream).use { response ->
                val responseContent = StreamReader.readToText(response, 8192)
                Logger.i(TAG, "[qapm_report]$responseContent")
                // Config from the response is applied before the response is judged, so it takes
                // effect even when the report itself is judged failed.
                updateConfig(plugin, responseContent, true)

                if (processResponse(responseContent, true)) {
                    Logger.i(TAG, "[plugin::$plugin] report success, resp:$responseContent")
                    DebugDumper.saveDebugRecord(true, false, false, plugin, url, resultObject.params.toString(), respText = responseContent, header = header)
                    listener?.onSuccess(200, resultObject.dbId)
                } else {
                    Logger.i(TAG, "[plugin::$plugin] report failed, resp:$responseContent")
                    // While retries remain, the listener is not notified now; the outcome is
                    // reported by the later rerun of run().
                    if (alive > 0) {
                        retry()
                    } else {
                        DebugDumper.saveDebugRecord(false, false, false, plugin, url, resultObject.params.toString(), respText = responseContent, header = header)
                        reportTracker(plugin, httpURLConnection.responseCode, responseContent, resultObject.reportType)
                        listener?.onFailure(700, responseContent, resultObject.dbId)
                    }
                }
            }
        } catch (notFound: FileNotFoundException) {
            // A FileNotFoundException from the connection streams maps to code 601 and keeps the
            // row id so the caller can find the stored report.
            reportFailed = true
            Logger.e(TAG, "$notFound: not found")
            Logger.i(TAG, "[plugin::$plugin] report failed, $notFound")
            listener?.onFailure(601, "FileNotFoundError", resultObject.dbId)
        } catch (e: Exception) {
            // Other exceptions map to code 700 with row id 0 and do not schedule a retry.
            reportFailed = true
            Logger.exception(TAG, e)
            Logger.i(TAG, "[plugin::$plugin] report failed, $e")
            // 上传出现异常不用sleep和retry
            listener?.onFailure(700, e.message, 0)
        } catch (t: Throwable) {
            reportFailed = true
            // Zeroing alive stops any further retry of this runnable.
            alive = 0
            Logger.exception(TAG, t)
            Logger.i(TAG, "[plugin::$plugin] report failed, $t")
            // 上传出现异常不用sleep和retry
            listener?.onFailure(700, t.message, 0)
        } finally {
            try {
                // Failures caught above get a debug record with an empty JSON response; the
                // connection is always disconnected, and errors doing so are ignored.
                if (reportFailed) {
                    DebugDumper.saveDebugRecord(false, false, false, plugin, url, resultObject.params.toString(), respText = "{}", header = header)
                }
                httpURLConnection.disconnect()
            } catch (e: Exception) {
                Logger.exception(TAG, "fail to disconnect, ignore", e)
            }
        }
    }
}
