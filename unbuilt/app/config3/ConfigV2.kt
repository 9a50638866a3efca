package app.config3

import android.os.Handler
import android.os.Looper
import app.bud.util.JsonUtil
import app.bud.util.KvUtil
import app.network.support.ApiClient
import app.network.error.BaseViewModel
import com.facebook.appevents.n_2
import logging.AppLogger
import ns.a0_2
import ns.b0_2
import ns.b_2
import ns.d_2
import org.json.JSONException
import org.json.JSONObject
import os.k_2

object ConfigV2 : BaseViewModel() {
    var retryCount = 0
    val configModeSaveKey = "config_mode_save"
    fun fetchConfig() {
        // 另建实例并替换转换器，以字符串形式获取远程配置
        val builder = b0_2.b_2(ApiClient.api)
        val factories = builder.d
        factories.clear()
        factories.add(k_2())
        builder.b().b(RemoteConfigApi::class.java)
            .fetchRemoteConfigs().a(object :
                d_2<String> {
                override fun a(call: b_2<String>, t: Throwable) {
                    scheduleRetry()
                }

                // A non-success status, a null body or a parse exception all lead to
                // scheduleRetry.
                override fun b(call: b_2<String>, response: a0_2<String>) {
                    if (response.b()){
                        val string = response.b
                        if (string != null){
                            try {
                                applyConfigResponse(string)
                                // The response is persisted only after applyConfigResponse returns
                                // without throwing.
                                KvUtil.putString2(configModeSaveKey, string)
                            } catch (e: Exception){
                                e.printStackTrace()
                                scheduleRetry()
                            }
                        } else{
                            scheduleRetry()
                        }
                    } else{
                        scheduleRetry()
                    }
                }
            })
        // The ASR config is fetched independently of the remote config call. On success it
        // replaces the value in memory and is saved under AsrConfigHolder.configKey.
        request(
            {
                ApiClient.api.b(RemoteConfigApi::class.java)
                    .fetchAsrConfig()
            }, {
                AppLogger.log("ConfigV2", "fetchAsrConfig: $it")
                AsrConfigHolder.asrConfig = it
                val string = JsonUtil.toJson(AsrConfigHolder.asrConfig)
                KvUtil.putString2(AsrConfigHolder.configKey, string)

            }, {
                AppLogger.log("ConfigV2", "fetchAsrConfig fail: $it")
            })
    }

    private fun scheduleRetry() {
        // A retry is posted to the main thread after 1000 ms, but only while retryCount is below
        // 3.
        if (retryCount < 3) {
            Handler(Looper.getMainLooper()).postDelayed(n_2(1), 1000)
        }
    }

    @Throws(JSONException::class)
    fun applyConfigResponse(content: String?) {
        // Null content is parsed as an empty object.
        val root = JSONObject(content ?: "{}")
        // A response without "code" is ignored. A nonzero code schedules a retry. Code 0 with no
        // "data" installs an empty object.
        if (root.has("code")){
            val code = root.optInt("code")
            if (code == 0) {
                RemoteConfigStore.configData = root.optJSONObject("data") ?: JSONObject()
            } else {
                scheduleRetry()
            }
        } 
    }
}
