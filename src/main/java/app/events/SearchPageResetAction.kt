/*
 * A callback that sets the view model's totalCount to 1 each time it is invoked.
 */
package app.events

import com.cyrerio.uni.business.chat.friend.select.FriendSelectViewModel

class SearchPageResetAction(private val viewModel: FriendSelectViewModel) : (Any) -> Unit {
    override fun invoke(it: Any) {
        viewModel.totalCount.setValue(1)
    }
}
