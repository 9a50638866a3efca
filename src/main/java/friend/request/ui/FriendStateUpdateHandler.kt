/*
 * Hides the loading indicator, then, once the view model's request list holds a value, sets state
 * 3 on the first adapter row whose profile uid equals the pair's second element.
 */
package friend.request.ui

import com.cyrerio.uni.business.chat.friend.request.FriendRequestListActivity
import com.cyrerio.uni.business.chat.viewmodels.ChatViewModel

class FriendStateUpdateHandler(
    private val activity: FriendRequestListActivity,
    private val viewModel: ChatViewModel
) : Function1<Pair<*, *>, Unit> {
    override fun invoke(pair: Pair<*, *>) {
        activity.dismissLoading()
        if (viewModel.requestListResult.value != null) {
            val adapter = activity.adapter
            // update the state of the request whose profile uid matches
            for (index in adapter.data.indices) {
                // The second element is untyped, so it matches only if it equals the uid string;
                // any other value matches no row.
                if (adapter.data[index].profile.uid == pair.second) {
                    adapter.data[index].state = 3
                    adapter.notifyItemChanged(index)
                    break
                }
            }
        }
    }
}
