/*
 * Requests social friends with skip, uid and limit, and the unchecked cast lets a null uid pass as
 * Map<String, Any>.
 */
package app.timeline.coroutines

import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel

@Suppress("UNCHECKED_CAST")
suspend fun friendListWithLastImCoroutine(viewModel: UserViewModel, skip: Int, uid: String?, limit: Int) =
        viewModel.userService.loadSocialFriends(mapOf("skip" to skip, "uid" to uid, "limit" to limit) as Map<String, Any>)
