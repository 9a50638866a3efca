/*
 * Updates the client after a follow or unfollow response. It changes the session's room in place,
 * notifies each pending listener, posts the new state to LiveData, shows a toast and finally sends
 * an EventBus event.
 */
package partychat

import com.oblavex.partybasic.entity.PartyRoom
import com.cyrerio.uni.R
import com.cyrerio.uni.business.party.partyactivity.viewmodels.PartyChatModel
import org.greenrobot.eventbus.EventBus
import party.UpdatePartyEvent as FollowStateEvent
import app.chat.message.formatString
import app.ui4.showToast

class FollowPartyResultHandler(
    val model: PartyChatModel,
    val follow: Boolean
) : Function1<Any, Unit> {

    override fun invoke(result: Any) {
        val session = model.session
        val room: PartyRoom = session.room
        room.is_followed = follow
        if (follow) {
            // The count changes locally instead of being reloaded, so following with a
            // follower_num of 10 gives 11.
            room.follower_num = room.follower_num + 1
        } else {
            room.follower_num = room.follower_num - 1
        }
        // Listeners receive the same room object that was just changed, not a copy.
        for (listener in session.pendingMessages) {
            listener.onRoomUpdated(room)
        }
        // Observers of connectedLiveData receive the follow flag: true after following, false
        // after unfollowing.
        model.connectedLiveData.postValue(follow)
        if (follow) {
            showToast(formatString(R.string.follow_room_success))
        } else {
            showToast(formatString(R.string.unfollow_room_success))
        }
        val eventBus = EventBus.getDefault()
        model.session.room
        // Posted last, once local state and toasts are done: the party chat hides its follow button.
        eventBus.post(FollowStateEvent())
    }
}
