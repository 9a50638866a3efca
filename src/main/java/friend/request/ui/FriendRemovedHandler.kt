/*
 * When called with a uid, it hides the loading indicator and sets state 4 on the first adapter row
 * whose profile uid matches, redrawing only that row.
 */
package friend.request.ui

import com.cyrerio.uni.business.chat.friend.request.FriendRequestListActivity

class FriendRemovedHandler(
    private val activity: FriendRequestListActivity
) : Function1<String, Unit> {
    override fun invoke(uid: String) {
        activity.dismissLoading()
        val adapter = activity.adapter
        // update the state of the request whose profile uid matches
        for (index in adapter.data.indices) {
            if (adapter.data[index].profile.uid == uid) {
                adapter.data[index].state = 4
                adapter.notifyItemChanged(index)
                // Stopping at the first match means later rows with the same uid keep their old
                // state.
                break
            }
        }
    }
}
