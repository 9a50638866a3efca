/*
 * Fetches an encoded certificate from a configured URL and keeps it in shared preferences.
 * applyCer first loads the stored certificate code, then calls fetchCer, which sends that code
 * with the user metadata and app key as a GET query. A JSON reply with status 1000 yields a new
 * certificate and code, which applyCer stores; any other status makes applyCer reuse the stored
 * certificate data. cerCode carries state between the two steps, and encodedCer holds the result
 * for readers.
 */
package com.tencent.qapmsdk

import android.text.TextUtils
import com.tencent.qapmsdk.base.meta.BaseInfo
import com.tencent.qapmsdk.common.logger.Logger
import java.io.BufferedInputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import javax.net.ssl.HttpsURLConnection
import org.json.JSONObject

internal class CerApplier(private val url: String) : BaseTask() {
    companion object {
        private const val TAG = "QAPM_base_CerApply"
        private const val CER_CODE = "cer_code"
        private const val CER_DATA = "cer_data"
    }

    private enum class CerSource {
        NO_AUTHORITY,
        FROM_LOCAL,
        FROM_SERVICE
    }

    var encodedCer = ""
        private set

    private var cerCode = ""


    /**
     * Returns null if building or opening the connection throws, after logging the exception. Only
     * HTTPS connections get the custom hostname verifier and are connected here; plain HTTP
     * connects when responseCode is first read.
     */
    private fun openConnection(url: String, header: HashMap<String, String>): HttpURLConnection? {
        var urlConnection: HttpURLConnection? = null
        try {
            val url = URL(url)
            val connection = url.openConnection() as? HttpURLConnection
            connection?.apply {
                connectTimeout = 30 * 1000
                readTimeout = 30 * 1000
                useCaches = false
                requestMethod = "GET"
                setChunkedStreamingMode(1024 * 1024)
                setRequestProperty("Connection", "close")
                for (item in header) {
                    setRequestProperty(item.key, item.value)
                }

                // 类型 1 表示 https 连接
                if (getUrlType(url) == 1) {
                    (this as? HttpsURLConnection)?.apply {
                        hostnameVerifier = SslHelper.HostnameVerifierProvider.getInstance()
                        connect()
                    }
                }
            }
            urlConnection = connection

        } catch (e: Exception) {
            Logger.e(TAG, e)
        }
        return urlConnection
    }


    /**
     * 获取当前cerCode
     */
    private fun readLocalCerCode(): String {
        // Empty when preferences are unavailable or no code has been stored yet.
        return BaseInfo.cSP?.getString(CER_CODE, "") ?: ""
    }

    private fun fetchCer(): CerSource {

        var source: CerSource = CerSource.NO_AUTHORITY

        // No request is made for an empty URL, and applyCer then returns false.
        if (url.isEmpty()) {
            return source
        }

        val header = hashMapOf("Content-Type" to "application/x-www-form-urlencoded")
        val jsonObject = BaseInfo.userMeta
        val sbReq = StringBuffer(1024)
        // Each metadata value is URL-encoded in UTF-8; the keys are appended as they are.
        for (key in jsonObject.keys()) {
            sbReq.apply {
                append("&")
                append(key)
                append("=")
                append(URLEncoder.encode(jsonObject.getString(key), "UTF-8"))
            }
        }
        sbReq.apply {
            append("&app_key=")
            append(BaseInfo.app.pid)
            append("&cer_code=")
            // An empty stored code is sent as "0".
            append(if (TextUtils.isEmpty(cerCode)) "0" else cerCode)
        }

        // Drops the leading "&" left by the loop, so "&a=1&app_key=..." becomes "a=1&app_key=...".
        val paramsStr = sbReq.let {
            return@let if (it.isEmpty()) {
                it.toString()
            } else {
                it.substring(1, it.length)
            }
        }

        val httpUrlConnection = openConnection("$url?$paramsStr", header) ?: return source
        try {
            // A reply other than 200 leaves source at NO_AUTHORITY, so applyCer returns false.
            if (httpUrlConnection.responseCode == HttpURLConnection.HTTP_OK) {
                val readAsString =
                        StreamUtil.readAsString(BufferedInputStream(httpUrlConnection.inputStream), 8192)
                val jsonObject = JSONObject(readAsString)
                // encodedCer is set before the status is checked; for FROM_LOCAL, applyCer then
                // replaces it with the stored data.
                encodedCer = jsonObject.getString("EncodeCerString")
                val status = jsonObject.getInt("status")
                if (status == 1000) {
                    cerCode = jsonObject.getString("EncodeCerBytesMd5")
                    source = CerSource.FROM_SERVICE
                } else {
                    source = CerSource.FROM_LOCAL
                }
                Logger.i(TAG, "getServerCer: success, from $source")
            }
        } catch (e: Exception) {
            Logger.e(TAG, e)
        } finally {
            // Runs for every outcome once a connection was opened.
            httpUrlConnection.disconnect()
        }
        return source
    }

    /**
     * 刷新证书
     * 从本地或服务器获取证书
     * 并写入本地存储
     * @return 是否成功获取证书
     */
    fun applyCer(): Boolean {
        try {
            // Must run before fetchCer, because the request carries cerCode.
            cerCode = readLocalCerCode()

            when (fetchCer()) {
                CerSource.NO_AUTHORITY -> return false
                CerSource.FROM_LOCAL -> {
                    encodedCer = BaseInfo.cSP?.getString("cer_data", "") ?: ""
                }
                CerSource.FROM_SERVICE -> {
                    // Both the code and the certificate data are stored, and apply is called after
                    // the second put.
                    BaseInfo.editor.putString(CER_CODE, cerCode)
                    BaseInfo.editor.putString(CER_DATA, encodedCer).apply()
                }
                else -> {
                }
            }
        } catch (e: Exception) {
            Logger.e(com.tencent.qapmsdk.CerApplier.Companion.TAG, e)
            // Any exception while refreshing counts as a failed refresh.
            return false
        }
        return true
    }
}
