/*
 * Shows a bottom sheet about the current party room: the host's avatar and name, the room's
 * follower count and a follow button. Every value comes from the session held by the PartyManager
 * singleton, which is read when the view is created and again each time the button is redrawn.
 * Clicks on the button go to a FollowClickListener, and the followed LiveData of the shared chat
 * model drives the redraw and closes the sheet. A page-view event with the room id is sent each
 * time the view is created.
 */
package party.mic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.bud.util.formatCount
import com.oblavex.partybasic.PartySession
import app.party3.PartyManager
import app.ui.binding.AvatarCardBinding
import app.ui4.LiveDataObserver
import analytics.TrackEvent
import com.didi.drouter.annotation.Router
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.party.PartyViewModel
import com.cyrerio.uni.business.party.partyactivity.viewmodels.PartyChatModel
import party.user.convertUserInfo
import app.ui6.ColorResolver

@Router(path = "/party/info", scheme = ".*", host = ".*")
class PartyInfoDialog : BaseBottomSheetFragment() {

    lateinit var binding: AvatarCardBinding

    private val partyViewModel: PartyViewModel by viewModels()
    /**
     * Holds the Lazy delegate itself, not the model, so callers reach the model through value.
     */
    val chatModel = viewModels<PartyChatModel>()



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The style is set here because a dialog fragment applies it only when the dialog is
        // built, which comes after onCreate.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AvatarCardBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val session = PartyManager.getInstance().session

        val room = session?.room

        val hostInfo = room?.host_info
        if (hostInfo != null) {
            // A converted value that is not a UserInfo becomes null, which leaves the name empty;
            // with no host info at all, the avatar and name keep their layout defaults.
            val user = hostInfo.convertUserInfo() as? UserInfo
            binding.avatar.bindUser(user, true)

            val userName = user?.nickname ?: ""
            binding.nameText.text = userName
        }

        // With no session or no room, the subtitle is set to null, which a TextView shows as
        // empty.
        val subTitle = PartyManager.getInstance().session?.room?.let { it.follower_num.formatCount() }
        binding.subtitleText.text = subTitle

        if (session != null) {
            if (session.isSelfHost()) {
                // A host viewing their own room sees no button, though the listener below is still
                // attached.
                binding.container.isVisible = false
            }

            updateFollowView()

            binding.container.setOnClickListener(
                FollowClickListener(binding.container, session, this)
            )
        }

        // When the server has taken the follow (or refused it), the button shows the room's state
        // and the sheet closes.
        LiveDataObserver.observe(this, chatModel.value.followed) {
            updateFollowView()
            dismiss()
        }

        val event = TrackEvent("pv")
        event.setPageName("room_detail")
        event.putString("space_id", room?.id)
        event.track()
    }


    /** The follow button as the room's follow state stands. */
    fun updateFollowView() {
        val session: PartySession = PartyManager.getInstance().session ?: return
        // The room is read without a null check, so any session that reaches this line must carry
        // a room.
        if (session.room.is_followed) {
            binding.detailText.text = getString(R.string.following)
            binding.detailText.setTextColor(ColorResolver.getColor(R.color.text_color_2))
            binding.container.setBackgroundResource(R.drawable.common_btn_bg1)
            binding.icon.isVisible = false
        } else {
            binding.detailText.text = getString(R.string.follow)
            binding.detailText.setTextColor(ColorResolver.getColor(R.color.uni_bg_1))
            binding.container.setBackgroundResource(R.drawable.common_btn_bg)
            binding.icon.isVisible = true
        }
    }

    companion object {
        const val ZERO_FLAG = 0
    }

}
