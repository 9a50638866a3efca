/*
 * Loads remote settings: fetchConfig enqueues the remote-config request and, without waiting for
 * it, also requests the ASR settings. An accepted config response fills RemoteConfigStore and is
 * saved as raw text, while the ASR result replaces AsrConfigHolder's bean and is saved as JSON.
 * Failed, empty, unparsable or nonzero-code config responses schedule a delayed rerun of both
 * requests, limited by the shared retryCount.
 */
package app.config3

import android.os.Handler
import android.os.Looper
import app.bud.util.JsonUtil
import app.bud.util.KvUtil
import app.network.support.ApiClient
import app.network.error.BaseViewModel
import logging.AppLogger
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.converter.scalars.ScalarsConverterFactory

object ConfigV2 : BaseViewModel() {
    var retryCount = 0
    val configModeSaveKey = "config_mode_save"
    fun fetchConfig() {
        // 另建实例并替换转换器，以字符串形式获取远程配置
        val builder = ApiClient.api.newBuilder()
        // Only the scalars factory is left, so the body arrives as the raw response text, which is
        // both parsed here and stored unchanged.
        val factories = builder.converterFactories()
        factories.clear()
        factories.add(ScalarsConverterFactory.create())
        builder.build().create(RemoteConfigApi::class.java)
            .fetchRemoteConfigs().enqueue(object :
                Callback<String> {
                override fun onFailure(call: Call<String>, t: Throwable) {
                    scheduleRetry()
                }

                override fun onResponse(call: Call<String>, response: Response<String>) {
                    if (response.isSuccessful){
                        val string = response.body()
                        if (string != null){
                            try {
                                applyConfigResponse(string)
                                // The response is persisted only after applyConfigResponse returns
                                // without throwing and the response carries code 0.
                                val root = JSONObject(string)
                                if (root.has("code") && root.optInt("code") == 0) {
                                    KvUtil.putString2(configModeSaveKey, string)
                                }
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
        // The success handler receives an AsrBean, and the failure handler only logs, so a failure
        // here never triggers a retry.
        request(
            {
                ApiClient.api.create(RemoteConfigApi::class.java)
                    .fetchAsrConfig()
            }, {
                AppLogger.log("ConfigV2", "fetchAsrConfig: $it")
                AsrConfigHolder.asrConfig = it
                val string = JsonUtil.toJson(AsrConfigHolder.asrConfig)
                // Saved under the key AsrConfigHolder reads on first load, so the next process
                // start restores this bean.
                KvUtil.putString2(AsrConfigHolder.configKey, string)

            }, {
                AppLogger.log("ConfigV2", "fetchAsrConfig fail: $it")
            })
    }

    private fun scheduleRetry() {
        // retryCount is checked now but raised only when the post runs 1000 ms later on the main
        // thread; once it reaches 3, nothing more is posted.
        if (retryCount < 3) {
            Handler(Looper.getMainLooper()).postDelayed({
                retryCount++
                fetchConfig()
            }, 1000)
        }
    }

    @Throws(JSONException::class)
    fun applyConfigResponse(content: String?) {
        // Null content becomes an empty object with no code, so nothing changes and no retry is
        // scheduled. Malformed text throws to the caller, whose catch retries.
        val root = JSONObject(content ?: "{}")
        if (root.has("code")){
            val code = root.optInt("code")
            if (code == 0) {
                // A missing or non-object data field replaces the store with an empty object; a
                // nonzero code keeps the previous data.
                RemoteConfigStore.configData = root.optJSONObject("data") ?: JSONObject()
            } else {
                scheduleRetry()
            }
        } 
    }
}
