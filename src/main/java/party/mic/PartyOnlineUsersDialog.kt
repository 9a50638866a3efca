/*
 * Shows a bottom sheet that lists the users in the current party session and opens a profile route
 * when a row is tapped. onViewCreated takes the member uids from the session's chat manager and
 * puts host users first, then orders the rest by their session index. It requests those users
 * through the view model and passes the returned list to OnlineUserAdapter. Each time a row is
 * bound, the adapter reads the session again to show or hide the host and mic badges.
 */
package party.mic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter as BaseListAdapter
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.party3.PartyManager
import app.ui.binding.UniListBinding
import app.ui4.loadAvatarDefault
import app.ui4.loadThumbnail
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.didi.drouter.annotation.Router
import com.oblavex.partybasic.entity.MicStatus
import com.cyrerio.UniApp
import com.cyrerio.uni.R
import com.cyrerio.uni.business.components.GenderView
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.party.PartyViewModel
import app.network.support.handleError
import app.network.support.onSuccess
import router.Router as Router2

@Router(path = "/party/online_users", scheme = ".*", host = ".*")
class PartyOnlineUsersDialog : BaseBottomSheetFragment2() {

    private lateinit var binding: UniListBinding
    lateinit var adapter: OnlineUserAdapter
    /**
     * Scoped to this fragment, so the request below is tied to this dialog instance.
     */
    private val viewModel: PartyViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = UniListBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Ignore repeated taps on the close button for 500 ms.
        val closeView = binding.iconImage
        // The isClickable flag acts as the guard: a tap is handled only while it is true, and the
        // flag is restored after the delay.
        closeView.setOnClickListener {
            if (closeView.isClickable) {
                closeView.isClickable = false
                dismiss()
                closeView.postDelayed({ closeView.isClickable = true }, 500L)
            }
        }

        adapter = OnlineUserAdapter { user ->
            val session = PartyManager.getInstance().session
            // When there is no session or no mic status for this uid, a fresh MicStatus is passed,
            // so the profile route always receives a non-null "mic" entry.
            val mic = session?.findMicStatus(user.uid) ?: MicStatus()
            Router2.navigate(
                "/party/user/profile",
                mapOf("user" to user, "mic" to mic)
            )
        }
        // The sheet height is fixed at two thirds of the screen height in integer pixels, for
        // example 2400 * 2 / 3 = 1600.
        val maxHeight = UniApp.appContext.resources.displayMetrics.heightPixels * 2 / 3
        binding.rootLayout.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, maxHeight)
        // Pull-to-refresh and load-more are both turned off because the list is fetched only once,
        // when the view is created.
        binding.listView.setRefreshEnabled(false)
        binding.listView.setLoadMoreEnabled(false)
        binding.listView.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.listView.recyclerView.adapter = adapter

        val session = PartyManager.getInstance().session
        val uidList = session?.chatManager?.memberMap?.keys?.toList()
        // The comparator reads the session again on each comparison; if the session is gone it
        // returns 0, and because sortedWith is stable the original key order is kept.
        val sortedUidList = uidList?.sortedWith(Comparator { o1: String, o2: String ->
            val mySession = PartyManager.getInstance().session ?: return@Comparator 0
            when {
                // If o1 is a host it sorts first. If only o2 is a host, o2 sorts first. Otherwise
                // the two users are ordered by indexOfUser.
                mySession.isHostUser(o1) -> -1
                mySession.isHostUser(o2) -> 1
                else -> mySession.indexOfUser(o1).compareTo(mySession.indexOfUser(o2))
            }
        })
        // Only request the user list when the room has members.
        if (!sortedUidList.isNullOrEmpty()) {
            viewModel.getPartyRoomList("party", sortedUidList).observe(viewLifecycleOwner) { res ->
                res.onSuccess { result ->
                    val usersInfo = result?.party_user_infos
                    if (usersInfo.isNullOrEmpty()) {
                        binding.listView.finishLoading(false, false, true)
                    } else {
                        binding.listView.finishLoading(false, false, false)
                        // The result is copied into a mutable list because setList takes a
                        // MutableList.
                        adapter.setList(result?.party_user_infos?.toMutableList())
                    }
                }
                // If the error has no message, an empty hint is shown.
                res.handleError { error, code, msg ->
                    binding.listView.finishLoadWithHint(msg ?: "", false)
                }
            }
        }

        // The page-view event is sent even when there is no session; in that case space_id is
        // null.
        analytics.TrackEvent.create("pv", "room_online_users")
            .putString("space_id", session?.room?.id)
            .track()
    }

    class OnlineUserAdapter(val onUserClick: (UserInfo) -> Unit) :
        BaseListAdapter<UserInfo, BaseViewHolder>(R.layout.view_party_online_user_item, null) {

        /**
         * Holds each bound uid once, in the order it was first bound. Null uids are skipped.
         */
        val exposedUids = LinkedHashSet<String>()

        override fun convert(helper: BaseViewHolder, item: UserInfo) {
            if (item.deleted == 2) {
                helper.setText(R.id.tv_nickname, context.getString(R.string.account_deleted))
                helper.getView<ImageView>(R.id.iv_avatar).setImageResource(R.mipmap.account_deleted_icon)
            } else {
                helper.setText(R.id.tv_nickname, item.nickname)
                // A user without a portrait falls back to the default avatar loader, which uses
                // the avatar field.
                if (item.portrait.isEmpty()) {
                    helper.getView<ImageView>(R.id.iv_avatar).loadAvatarDefault(item.uid, item.avatar, 12)
                } else {
                    helper.getView<ImageView>(R.id.iv_avatar).loadThumbnail(item.uid, item.portrait)
                }
            }

            val session = PartyManager.getInstance().session
            helper.getView<View>(R.id.host_badge).isVisible = session?.isHostUser(item.uid) == true
            // The mic badge shows only for a positive index. A zero or negative index, or no
            // session at all, hides it.
            helper.getView<View>(R.id.on_mic_badge).isVisible = session?.indexOfUser(item.uid)?.let { it > 0 } ?: false

            helper.getView<GenderView>(R.id.iv_gender).applyGender(item.age, item.gender)

            // The listener is set again on every bind, so a recycled row always passes the item
            // that is bound to it now.
            helper.itemView.setOnClickListener {
                onUserClick.invoke(item)
            }

            if (!exposedUids.contains(item.uid)) {
                item.uid?.let { exposedUids.add(it) }
            }
        }

    }

}
