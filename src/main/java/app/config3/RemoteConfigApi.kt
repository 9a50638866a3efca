/*
 * Retrofit endpoints: remote configs as a raw String call, and ASR settings as a suspending
 * IResult.
 */
package app.config3

import com.cyrerio.config.AsrBean
import com.cyrerio.uni.network.IResult
import retrofit2.Call
import retrofit2.http.GET

interface RemoteConfigApi {
    @GET("api/ms/v1/uni/remote-configs")
    fun fetchRemoteConfigs(): Call<String>

    @GET("api/ms/v1/uni/ab_testing/asr")
    suspend fun fetchAsrConfig(): IResult<AsrBean>

}
