/*
 * Clears FollowNotifier.initialized when the follow request fails.
 */
package app.follow

import com.cyrerio.uni.network.LitNetError

object FollowErrorHandler : (LitNetError) -> Unit {
    override fun invoke(error: LitNetError) {
        FollowNotifier.initialized = false
    }
}
