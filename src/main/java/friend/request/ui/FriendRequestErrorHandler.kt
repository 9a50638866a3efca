/*
 * On a network error, hides the loading indicator and, if the error carries a message, copies that
 * message to the clipboard through app.ui4.
 */
package friend.request.ui

import com.cyrerio.uni.business.chat.friend.request.FriendRequestListActivity
import com.cyrerio.uni.network.LitNetError

class FriendRequestErrorHandler(
    private val activity: FriendRequestListActivity
) : Function1<LitNetError, Unit> {
    override fun invoke(error: LitNetError) {
        activity.dismissLoading()
        error.message?.let { app.ui4.copyToClipboard(it) }
    }
}
