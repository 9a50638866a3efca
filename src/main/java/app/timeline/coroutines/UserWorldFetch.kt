/*
 * Requests one page from loadUserWorld for a user and category, offset by skip and capped by a
 * limit of 20.
 */
package app.timeline.coroutines

import com.cyrerio.uni.business.timeline.viewmodels.MyGameViewModel

class UserWorldFetch(private val viewModel: MyGameViewModel, private val uid: String, private val skip: Int, private val category: Int) {

    suspend operator fun invoke() =
        viewModel.userService.loadUserWorld(mapOf("uid" to uid, "skip" to skip, "category" to category, "limit" to 20))
}
