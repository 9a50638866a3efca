package app.config3

import com.cyrerio.config.AsrBean
import com.cyrerio.uni.network.IResult
import ns.b_2
import ps.f_2

interface RemoteConfigApi {
    /**
     * The body is returned as a raw String and parsed by the caller.
     */
    @f_2("api/ms/v1/uni/remote-configs")
    fun fetchRemoteConfigs(): b_2<String>

    @f_2("api/ms/v1/uni/ab_testing/asr")
    suspend fun fetchAsrConfig(): IResult<AsrBean>

}
