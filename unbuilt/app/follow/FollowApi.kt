package app.follow

import com.cyrerio.uni.business.home.utils.BatchFollowResult
import com.cyrerio.uni.business.home.utils.PendingFollowList
import com.cyrerio.uni.network.IResult
import ps.a_2
import ps.o_2

/**
 * Both calls send their parameters as a request map and return a wrapped result.
 */
interface FollowApi {
    @o_2("api/social/batch_follow")
    suspend fun batchFollow(@a_2 request: Map<String, @JvmSuppressWildcards Any>): IResult<BatchFollowResult>

    @o_2("api/social/pending_follow_requests")
    suspend fun pendingFollowRequests(@a_2 request: Map<String, @JvmSuppressWildcards Any>): IResult<PendingFollowList>
}
