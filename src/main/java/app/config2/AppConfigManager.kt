/*
 * Holds the app-wide AppConfig. On first access it loads the cached JSON from key-value storage,
 * or a default, and replays any saved ConfigV2 response. fetchAppConfig starts the ConfigV2 fetch
 * and posts an empty app list to loadAppConf. A code-0 reply replaces config, persists it under
 * the same key and notifies each listener. A network failure schedules another fetch one second
 * later while retryCount is below 3.
 */
package app.config2

import android.os.Handler
import android.text.TextUtils
import app.bud.util.JsonUtil
import app.bud.util.KvUtil
import app.config3.ConfigV2
import app.explore.HomeApiService
import app.network.support.ApiClient
import com.cyrerio.config.AppConfig
import com.cyrerio.uni.network.IResult
import retrofit2.Call as RetrofitCall
import retrofit2.Callback as RetrofitCallback
import retrofit2.Response as RetrofitResponse

object AppConfigManager {
    /**
     * Replaced only by init and by a successful fetch; callers read it directly.
     */
    var config: AppConfig
    val listeners = ArrayList<ConfigListener>()
    /**
     * Incremented only when a delayed retry fires, and no code here resets it.
     */
    var retryCount = 0

    interface ConfigListener {
        fun onConfigUpdated()
    }

    init {
        this.config = AppConfig()
        // An empty string means nothing is cached, which leaves the fresh AppConfig in place.
        val cacheStr = KvUtil.getString("sp_app_config", "")
        if (TextUtils.isEmpty(cacheStr)) {
            this.config = AppConfig()
        } else {
            this.config = JsonUtil.fromJson(AppConfig::class.java, cacheStr)
        }

        // Applies only to the config loaded here; a config fetched later keeps the server's value.
        config.gg_login = 0

        // 启动配置
        val jsonStr = KvUtil.getString(ConfigV2.configModeSaveKey, "")
        // A malformed saved response is printed and skipped so initialization still completes.
        if (jsonStr.length > 0) {
            try {
                ConfigV2.applyConfigResponse(jsonStr)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun fetchAppConfig() {
        ConfigV2.fetchConfig()

        val param = HashMap<String, Any>()
        param.put("app_list", ArrayList<Any>())
        ApiClient.api.create(HomeApiService::class.java).loadAppConf(param)
            .enqueue(object : RetrofitCallback<IResult<AppConfig>> {
                override fun onResponse(call: RetrofitCall<IResult<AppConfig>>, response: RetrofitResponse<IResult<AppConfig>>) {
                    // A non-2xx status, missing body, nonzero code or null data leaves config
                    // unchanged, notifies no one and schedules no retry.
                    if (response.isSuccessful()) {
                        val body = response.body()
                        if (body != null && body.code == 0 && body.data != null) {
                            val newConfig = body.data
                            if (newConfig == null) return
                            config = newConfig
                            // Stored under the key init reads, so the next start begins from this
                            // config.
                            KvUtil.putString2("sp_app_config", JsonUtil.toJson(newConfig))
                            // 分发更新
                            for (listener in listeners) {
                                listener.onConfigUpdated()
                            }
                        }
                    }
                }

                override fun onFailure(call: RetrofitCall<IResult<AppConfig>>, t: Throwable) {
                    // Example: failures at counts 0, 1 and 2 each schedule a fetch one second
                    // later, which also restarts the ConfigV2 fetch; after the third retry the
                    // count is 3, so a further failure stops.
                    if (retryCount < 3) {
                        Handler()
                            .postDelayed(Runnable {
                                retryCount++
                                fetchAppConfig()
                            }, (1000).toLong())
                    }
                }
            })
    }
}
