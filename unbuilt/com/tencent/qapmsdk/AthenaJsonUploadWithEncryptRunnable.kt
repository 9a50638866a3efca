/*
 * Sends one report payload to a server as an encrypted binary body, run as a Runnable. The
 * payload's JSON is either compressed and encrypted here or taken already encrypted, then its key
 * is encrypted separately and sent in the query string along with the iv. The body goes through a
 * connection from the inherited openConnection, and the response code and body decide which upload
 * callback fires. If an Exception or other non-OutOfMemoryError Throwable escapes,
 * finishFailedUpload reads the response code again to pick the failure and then disconnects.
 */
package com.tencent.qapmsdk

import com.tencent.qapmsdk.base.encrypt.SMUtils
import com.tencent.qapmsdk.common.logger.Logger
import java.io.BufferedInputStream
import java.io.DataOutputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * 压缩，加密上传json
 */
class AthenaJsonUploadWithEncryptRunnable(
    val url: String,
    val resultObject: ReportPayload,
    val callback: ReportCallbacks.UploadCallback?
) : UploadTask(), Runnable {

  companion object {
    const val TAG = "QAPM_base_AthenaJsonUploadWithEncryptRunnable"
  }

  override fun run() {
    // When needEncrypt is false, the payload's own encryptedPayload() is used as it stands.
    val encryptPayload = if (resultObject.needEncrypt()) {
      val encryptStr = CodecUtils.compress(resultObject.jsonObject().toString())
      SMUtils.encrypt(encryptStr, true)
    } else {
      resultObject.encryptedPayload()
    }

    // Either branch may give null, and then nothing is sent and no callback fires.
    if (encryptPayload == null) {
      Logger.w(TAG, "athena json upload encrypt fail, don't upload!")
      return
    }

    val appKeyEncrypted = SMUtils.encryptKey(encryptPayload.key())
    if (appKeyEncrypted == null) {
      Logger.w(TAG, "key encrypt fail, don't upload!")
      return
    }

    // Parameters are appended with '&', so a url ending in ?a=1 becomes
    // ?a=1&iv=<iv>&key=<key>&needDecode=0.
    val realUrl = url + "&iv=" + encryptPayload.iv() + "&key=" + CodecUtils.encodeToString(appKeyEncrypted) + "&needDecode=0"
    val urlReal = URL(realUrl)
    val headerMaps = com.alibaba.sdk.android.httpdns.a.b_2.b("Content-Type", "application/octet-stream", "Accept", "application/octet-stream")
    headerMaps["Content-Encoding"] = "gzip" // 使用gzip压缩
    headerMaps["Check-Code"] = encryptPayload.checkCode() // 数据的校验码

    Logger.i(TAG, "[athena_report] json url: $urlReal jsonObj: ${resultObject.jsonObject()}")

    // A null connection ends the run silently, without any callback.
    val conn: HttpURLConnection = openConnection(headerMaps, urlReal)
        ?: return
    try {
      DataOutputStream(conn.outputStream).use { dos ->
        dos.write(encryptPayload.data())
        dos.flush()
      }
      // HttpURLConnection's getInputStream throws IOException for error statuses, so such
      // responses usually reach finishFailedUpload instead of the branches below.
      val responseReaderContent = FileUtils.StreamReader.readString(BufferedInputStream(conn.inputStream), 8192)
      Logger.i(TAG, responseReaderContent)

      when (val responseCode = conn.responseCode) {
        HttpURLConnection.HTTP_OK -> {
          // A 200 whose body isResponseSuccess rejects fires no callback at all.
          if (isResponseSuccess(responseReaderContent, false)) {
            callback?.onSuccess(200, 0)
          }
          return
        }

        503, 504 -> callback?.onFailure(800, encryptPayload.toString(), 0)
        500 -> {
          val server = conn.getHeaderField("server")
          // A missing server header or the value AthenaEntrance leaves a 500 unreported.
          if (server != null && server != "AthenaEntrance") {
            callback?.onFailure(800, encryptPayload.toString(), 0)
          }
          return
        }

        else -> {
          callback?.onFailure(700, responseReaderContent, 0)
          return
        }
      }

    } catch (error: OutOfMemoryError) {
      // The nested catches keep a second failure, during the callback or the logging, from
      // escaping run.
      try {
        callback?.onFailure(600, "OutOfMemoryError", 0)
        Logger.exception(TAG, "$error: param is ${resultObject.jsonObject()} \n", error)
      } catch (ex: Exception) {
        Logger.exception(TAG, "$ex: param is ${resultObject.jsonObject()} \n", ex)
      } catch (ex: OutOfMemoryError) {
        Logger.exception(TAG, "$ex: param is ${resultObject.jsonObject()} \n", ex)
      }
    } catch (error: Exception) {
      Logger.exception(TAG, "$error: param is ${resultObject.jsonObject()} \n", error)
      finishFailedUpload(conn, encryptPayload)
    } catch (error: Throwable) {
      Logger.exception(TAG, "$error: param is ${resultObject.jsonObject()} \n", error)
      finishFailedUpload(conn, encryptPayload)
    }
  }

  // 上传出错后按响应码回调失败，并断开连接
  private fun finishFailedUpload(conn: HttpURLConnection, encryptPayload: EncryptedPayload) {
    // Reading responseCode can itself throw, and then the failure falls back to code 800.
    try {
      when (conn.responseCode) {
        503, 504 -> callback?.onFailure(800, encryptPayload.toString(), 0)
        500 -> {
          val server = conn.getHeaderField("server")
          // Unlike the 500 branch in run, a null server header counts as a failure here.
          if (server != "AthenaEntrance") {
            callback?.onFailure(800, encryptPayload.toString(), 0)
          }
        }

        else -> {
          callback?.onFailure(700, conn.responseMessage ?: "", 0)
        }
      }
    } catch (ex: Exception) {
      Logger.exception(TAG, "fail to get response, save data now \n", ex)
      callback?.onFailure(800, encryptPayload.toString(), 0)
    }

    try {
      conn.disconnect()
    } catch (ex: Exception) {
      Logger.exception(TAG, "fail to disconnect, ignore", ex)
    }
  }
}
