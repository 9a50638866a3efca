/*
 * Retrofit endpoints that POST a free-form map as the body: one batch-follows with an untyped
 * result, the other returns pending requests as a profile page list.
 */
package app.follow

import com.cyrerio.uni.business.home.entity.ProfilePageList as PendingFollowList
import com.cyrerio.uni.network.IResult
import retrofit2.http.Body
import retrofit2.http.POST

interface FollowApi {
    @POST("api/social/batch_follow")
    suspend fun batchFollow(@Body request: Map<String, @JvmSuppressWildcards Any>): IResult<Any>

    @POST("api/social/pending_follow_requests")
    suspend fun pendingFollowRequests(@Body request: Map<String, @JvmSuppressWildcards Any>): IResult<PendingFollowList>
}
