/*
 * Given the user's party result, chooses whether the party-room entry or the chat area is shown; a
 * null result changes nothing.
 */
package app.explore

import android.view.View
import app.bud.util.KvUtil
import app.config3.AsrConfigHolder
import app.ui.binding.VideoDetailBinding
import com.cyrerio.uni.business.party.bean.MyPartyResult

class PartyRoomVisibilityUpdater(private val host: HomeFragment) : (MyPartyResult?) -> Unit {
    override fun invoke(result: MyPartyResult?) {
        if (result != null) {
            // Elvis binds tighter than >, so this reads (length ?: 0) > 0 and a missing or empty
            // id counts as having no room.
            val hasPartyRoom = result.party_info?.id?.length ?: 0 > 0
            // The config is loaded before enablePartyRoom is read from it.
            AsrConfigHolder.loadAsrConfig()
            val shouldShow = AsrConfigHolder.asrConfig.enablePartyRoom
            val hasFollowedServer = KvUtil.getBoolean(host.partyRoomKey, false)
            val binding = host.requireBinding() as VideoDetailBinding
            if (shouldShow) {
                // The entry shows only when the user has no room and the stored flag is false;
                // chat takes the other state, so exactly one of the two is visible.
                binding.partyRoom.visibility = if (!hasPartyRoom && !hasFollowedServer) View.VISIBLE else View.GONE
                binding.chatArea.visibility = if (binding.partyRoom.visibility == View.GONE) View.VISIBLE else View.GONE
            } else {
                // With the feature off, chat always shows and the entry never does.
                binding.chatArea.visibility = View.VISIBLE
                binding.partyRoom.visibility = View.GONE
            }
        }
    }
}
