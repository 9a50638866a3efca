/*
 * Fetches pending follow requests and opens a follow list screen when enough are waiting. execute
 * sets FollowNotifier.initialized, calls pendingFollowRequests with an empty parameter map, and
 * passes the result to BatchFollowResultHandler through withMain. The handler clears the flag,
 * checks the count against a remote-config threshold, and needs both a top activity and a
 * logged-in user before launching FollowListFragment. The profile list goes to that fragment under
 * the "data" key. FollowErrorHandler clears the same flag when the request fails.
 */
package app.follow

import app.config3.RemoteConfigStore
import app.follow2.FollowListFragment
import app.network.support.withMain
import bundle.BundleUtils
import com.blankj.utilcode.util.ActivityUtils
import com.cyrerio.uni.business.home.entity.ProfilePageList as PendingFollowList
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.network.IResult
import launcher.FragmentLauncher

object BatchFollowSuspend {
    suspend fun execute() {
        // Marks a batch request as running until one of the handlers resets it
        FollowNotifier.initialized = true
        val batchService = FollowNotifier.apiLazy.value
        val map = emptyMap<String, Any>()
        val result = batchService.pendingFollowRequests(map)
        withMain(BatchFollowResultHandler, result)
    }

    object BatchFollowResultHandler : (IResult<PendingFollowList>) -> Unit {
        override fun invoke(result: IResult<PendingFollowList>) {
            FollowNotifier.initialized = false
            val pn = result.data as PendingFollowList?
            val size = pn?.profile_list?.size ?: 0
            // A null result or list counts as 0. With the default of 10, 9 pending requests return
            // without showing anything.
            val minCount = RemoteConfigStore.getInt("guide_follow_friend_request.un_processed_num", 10)
            if (size < minCount) return
            // Without a top activity there is nothing to launch on, so the list is dropped.
            val activity = ActivityUtils.getTopActivity() ?: return
            if (LoginModel.isLoggedIn()) {
                val follow = FollowListFragment()
                val data = result.data as PendingFollowList?
                val list = data?.profile_list
                follow.arguments = BundleUtils.toBundle(
                    "data" to list)
                FragmentLauncher.launch(activity, follow)
            }
        }
    }
}
