package app.im.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.ui.binding.ConversationListHeaderBinding
import com.applovin.impl.mediation.debugger.ui.testmode.SharedClickDispatcher4
import com.cyrerio.uni.business.chat.viewmodels.ChatViewModel
import com.cyrerio.uni.business.home.entity.PlayingFriend
import com.cyrerio.uni.business.login.entity.UserInfo
import io.rong.imkit.conversationlist.ConversationListAdapter
import io.rong.imkit.widget.refresh.api.RefreshLayout

/**
 * The chat tab's conversation list (ChatListFragment puts it in chat_list_rv): the kit's list under
 * a "friends playing" bar. The companion maps are what the row providers read user infos from.
 */
class ConversationListFragment : BaseConversationListFragment() {

    private val chatViewModel: ChatViewModel by viewModels()

    lateinit var binding: ConversationListHeaderBinding

    fun adapterOf(): ConversationListAdapter = mAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ConversationListHeaderBinding.inflate(inflater, container, false)
        // The kit's list goes under the playing-friends bar.
        binding.root.addView(super.onCreateView(inflater, binding.root, savedInstanceState))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.friendsCl.setOnClickListener(SharedClickDispatcher4(this, 5))
        chatViewModel.playingFriendsResult().observe(viewLifecycleOwner, FriendsPlayingResultCallback(this))
    }

    // As ConversationSelectFragment tells its ConversationListListener: the host
    // (ChatListFragment) reloads its friend strip when the list comes back or is pulled.
    override fun onResume() {
        super.onResume()
        (parentFragment as? ConversationListListener)?.refresh()
    }

    override fun onConversationListRefresh(refreshLayout: RefreshLayout) {
        super.onConversationListRefresh(refreshLayout)
        (parentFragment as? ConversationListListener)?.refresh()
    }

    companion object {
        /** The users of private conversations, by uid. */
        @JvmField
        val userInfoByUid = HashMap<String, UserInfo>()

        /** Users as party room lists report them (with their current party), by uid. */
        @JvmField
        val userInfoCache = HashMap<String, UserInfo>()

        /** Friends now playing, by uid. */
        @JvmField
        val playingFriends = HashMap<String, PlayingFriend>()
    }
}
