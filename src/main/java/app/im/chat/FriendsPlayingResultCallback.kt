/*
 * Treats any network result as a list of playing friends and, on success, hands it to
 * PlayingFriendsCallback for the same fragment.
 */
package app.im.chat

import app.network.support.Result
import app.network.support.onSuccess
import com.cyrerio.uni.business.home.entity.PlayingFriend

class FriendsPlayingResultCallback(private val fragment: ConversationListFragment): (Result<*>) -> Unit {
    override operator fun invoke(res: Result<*>) {
        @Suppress("UNCHECKED_CAST")
        (res as Result<List<PlayingFriend>?>).onSuccess(PlayingFriendsCallback(fragment))
    }
}
