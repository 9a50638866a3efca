/*
 * Retrofit declaration that posts a feedback parameter map as the body of the SubmitFeedback
 * command and returns a wrapped result.
 */
package app.flowlog

import com.cyrerio.uni.network.IResult
import retrofit2.http.Body
import retrofit2.http.POST

@JvmSuppressWildcards
interface FeedbackApi {

    /**
     * SubmitFeedback
     */
    @POST("api/game/request?cmd=SubmitFeedback")
    suspend fun submit(
        @Body params: Map<String, Any>
    ): IResult<Any>
}
