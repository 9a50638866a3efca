/*
 * Retrofit declaration of the hotfix lookup. It posts the parameter map as the request body to the
 * LoadAppHotfix command.
 */
package update

import com.cyrerio.uni.network.IResult
import com.cyrerio.unity.update.UpdateInfo
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * This makes Map<String, Any> reach Retrofit without wildcard types in its Java signature.
 */
@JvmSuppressWildcards
interface UpdateApi {
    @POST("api/game/request?cmd=LoadAppHotfix")
    suspend fun loadAppHotfix(@Body params: Map<String, Any>): IResult<UpdateInfo>
}
