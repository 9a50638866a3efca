/*
 * Retrofit declaration that posts a signup parameter map to the activity creation signup endpoint
 * and returns a wrapped result.
 */
package competition2

import com.cyrerio.uni.network.IResult
import retrofit2.http.Body
import retrofit2.http.POST

@JvmSuppressWildcards
interface SignupApi {

    /**
     * activity creation signup
     */
    @POST("/api/activity/creation/signup")
    suspend fun signup(
        @Body params: Map<String, Any>
    ): IResult<Any>
}
