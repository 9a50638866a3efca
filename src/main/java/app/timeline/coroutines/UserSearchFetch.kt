/*
 * Requests one page of the user service's searchUser for targetid, starting at skip with a limit
 * of 20.
 */
package app.timeline.coroutines

import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel

class UserSearchFetch(private val skip: Int, private val viewModel: UserViewModel, private val targetId: String) {

    suspend operator fun invoke() =
        viewModel.userService.searchUser(mapOf("targetid" to targetId, "skip" to skip, "limit" to 20))
}
