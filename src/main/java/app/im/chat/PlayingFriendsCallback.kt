/*
 * Shows or hides the chat header's playing-friends row from a fetched list. It refills the
 * fragment's shared uid map and then redraws the conversation list when needed.
 */
package app.im.chat

import android.view.View
import app.ui.binding.ConversationListHeaderBinding
import analytics.TrackEvent
import com.cyrerio.uni.business.home.entity.PlayingFriend

class PlayingFriendsCallback(private val fragment: ConversationListFragment): (List<PlayingFriend>?) -> Unit {
    override operator fun invoke(data: List<PlayingFriend>?) {
        // Read before clearing, so a list that has just become empty is still redrawn to drop the
        // old entries.
        val hadPlaying = ConversationListFragment.playingFriends.isNotEmpty()
        ConversationListFragment.playingFriends.clear()
        if (!data.isNullOrEmpty()) {
            val binding: ConversationListHeaderBinding = fragment.binding
            binding.friendsCl.visibility = View.VISIBLE
            binding.titleText.text = data[0].text

            // Keyed by uid, so a duplicate uid keeps its last entry. The header title comes from
            // the first entry.
            ConversationListFragment.playingFriends.putAll(data.associateBy { it.uid })
            val event = TrackEvent("impr")
            event.setPageName("chat")
            event.setPageElement("friends_playing")
            event.track()
        } else {
            fragment.binding.friendsCl.visibility = View.GONE
        }

        // The list is redrawn when the new data is non-empty or earlier entries were removed.
        if (hadPlaying || ConversationListFragment.playingFriends.isNotEmpty() || !data.isNullOrEmpty()) {
            fragment.adapterOf().notifyDataSetChanged()
        }
    }
}
