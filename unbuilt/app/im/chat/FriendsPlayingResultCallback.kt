package app.im.chat

import app.network.support.Result
import app.network.support.onSuccess

class FriendsPlayingResultCallback(private val fragment: ConversationListFragment): (Result<*>) -> Unit {
    override operator fun invoke(res: Result<*>) {
        // Only successful results reach PlayingFriendsCallback.
        res.onSuccess(PlayingFriendsCallback(fragment))
    }
}
