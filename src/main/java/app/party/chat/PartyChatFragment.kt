/*
 * Drives a party voice room screen: a header with title, host ID, follow button and online count,
 * a grid of mic-slot avatars, and a chat list. onViewCreated takes the current session from
 * PartyManager, wires views and click handlers, subscribes to the view model's LiveData streams
 * and only then calls loadInitialState. When opened with "from" equal to 1, it may also join a
 * free mic slot. EventBus events finish the activity or update the title and join button.
 * onDestroy reverses the setup, and partySession and partyRoom are only assigned when a session
 * exists at view creation.
 */
package app.party.chat

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.TrackEvent
import party.chat.ui.PartyChatAdapter
import party.chat.ui2.ChatScrollListener
import party.chat.ui2.ChatTouchListener
import party.chat.ui2.MuteClickListener
import app.im.chat.ClickDispatcher
import app.im.chat.ClickListener
import com.oblavex.partybasic.PartySession
import com.oblavex.partybasic.entity.MicStatus
import com.oblavex.partybasic.entity.PartyRoom
import com.cyrerio.UniApp
import com.cyrerio.uni.R
import com.cyrerio.uni.business.party.partyactivity.ExitPartyEvent
import com.cyrerio.uni.business.party.partyactivity.PartyChatActivity
import com.cyrerio.uni.business.party.partyactivity.message.handler.PartyInfoUpdateHandler
import com.cyrerio.uni.business.party.partyactivity.view.PartyAvatarLayout
import com.cyrerio.uni.business.party.partyactivity.view.PartyAvatarView
import com.cyrerio.uni.business.party.partyactivity.viewmodels.PartyChatModel
import app.ui.binding.PartyChatBinding as FragmentPartyChatBinding
import app.dialog.AskDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.ui4.observe as observeData
import app.ui4.showDialogSafely as showDialog
import app.ui4.showToast
import logging.AppLogger as Logger
import app.party3.PartyManager
import party.PartyReporter
import party.UpdatePartyEvent
import router.Router
import clipboard.ClipboardUtil as ClipboardUtils
import com.blankj.utilcode.util.PermissionUtils
import kotlin.math.max
import app.party2.PartyPageBindingFragment as BasePartyFragment

class PartyChatFragment :
    BasePartyFragment<FragmentPartyChatBinding>() {
    /**
     * Assigned in onViewCreated and read later by onUpdatePartyEvent, updateOnlineCount and the
     * click handlers, so those need onViewCreated to have found a session.
     */
    lateinit var partySession: PartySession
    val viewModel: PartyChatModel by viewModels()
    /**
     * Any callbacks or messages posted here are all dropped in onDestroy through
     * removeCallbacksAndMessages(null).
     */
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Read from the "from" argument, defaulting to 0; only the value 1 triggers the automatic mic
     * join at the end of onViewCreated.
     */
    private var fromSource = 0
    /**
     * Room taken from the session at view creation; used for the follow toggle, copying the host
     * uid and the edit-room route parameters.
     */
    lateinit var partyRoom: PartyRoom

    public override fun lazyLoad() {
    }

    /**
     * The adapter is torn down only when chatLayout.inited was set by the list setup, so a view
     * created without a session skips it. EventBus is unregistered before super.onDestroy.
     */
    override fun onDestroy() {
        if (binding.chatLayout.inited) {
            binding.chatLayout.adapter.destory()
        }
        mainHandler.removeCallbacksAndMessages(null)
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe
    fun onExitPartyEvent(
        event: ExitPartyEvent
    ) {
        // The activity is null when detached, in which case nothing happens.
        activity?.finish()
    }

    @Subscribe
    fun onPartyNameChangedEvent(
        event: PartyInfoUpdateHandler.PartyNameChanged
    ) {
        binding.titleText.text = event.party_info.name
    }

    /**
     * With no current session the screen closes and no page view is tracked. Otherwise mic status
     * is refreshed and a "pv" event for page "voice_room" is recorded.
     */
    override fun onResume() {
        super.onResume()
        if (PartyManager.getInstance().session == null) {
            activity?.finish()
            return
        }
        binding.avatarLayout.updateMicStatus()
        val track = TrackEvent("pv")
        track.setPageName("voice_room")
        track.track()
    }

    @Subscribe
    fun onUpdatePartyEvent(
        event: UpdatePartyEvent
    ) {
        // Same rule as the initial setup: hidden for the host or when the current session's room
        // is followed, visible otherwise, including when no session exists.
        binding.joinText.visibility = if (partySession.isSelfHost() ||
            PartyManager.getInstance().session?.room?.is_followed == true
        ) View.GONE else View.VISIBLE
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // EventBus throws if an already registered subscriber registers again, and unregistering
        // happens only in onDestroy, so a recreated view must check first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        fromSource = arguments?.getInt("from", 0) ?: 0
        // Without a session nothing below runs: no listeners, observers or adapter are set up and
        // chatLayout.inited stays false.
        val partySession = PartyManager.getInstance().session ?: return

        this.partySession = partySession
        partyRoom = partySession.room
        binding.titleText.text = partyRoom.name
        binding.titleText.isSelected = true
        // A missing host_info yields an empty uid, so the label reads "ID:".
        val uid = partyRoom.host_info?.uid ?: ""
        binding.nameText.text = "ID:$uid"
        val avatarLayout: PartyAvatarLayout =
            binding.avatarLayout
        avatarLayout.session = partySession
        binding.avatarLayout.setOnClickListener(
            PartyAvatarClickListener(
                binding.avatarLayout,
                this
            )
        )
        binding.joinText.isSelected = partyRoom.is_followed
        binding.chatLayout.session = partySession
        this.binding.chatLayout.binding = this.binding
        val model: PartyChatModel = viewModel
        binding.moreImage.setOnClickListener(MuteClickListener(model))
        binding.inviteImage.setOnClickListener(
            ClickDispatcher(8, partySession, model)
        )

        val chatViewInner =
            binding.chatLayout
        chatViewInner.refreshViews()
        binding.hideEditText.setOnClickListener(
            ClickListener(8, chatViewInner, binding)
        )
        // The session was assigned to chatLayout a few lines earlier, so the non-null assertion
        // holds here.
        chatViewInner.adapter = PartyChatAdapter(chatViewInner.session!!)
        val context = chatViewInner.context
        val linearLayoutManager =
            LinearLayoutManager(context)
        // Stacking from the end keeps a short message list anchored at the bottom, like a chat.
        linearLayoutManager.setStackFromEnd(true)
        val chatBinding = chatViewInner.binding
        val recyclerView: RecyclerView =
            chatBinding.recyclerView
        val recycledViewPool = recyclerView.recycledViewPool
        // All three calls adjust the same shared pool, each capping how many recycled holders are
        // kept for one view type.
        recycledViewPool.setMaxRecycledViews(6, 15)
        val recycledViewPool2 =
            recyclerView.recycledViewPool
        recycledViewPool2.setMaxRecycledViews(1, 20)
        val recycledViewPool3 =
            recyclerView.recycledViewPool
        recycledViewPool3.setMaxRecycledViews(2, 10)
        chatViewInner.binding.recyclerView.setLayoutManager(linearLayoutManager)
        chatViewInner.binding.recyclerView.setAdapter(chatViewInner.adapter)
        chatViewInner.binding.recyclerView.setOnTouchListener(ChatTouchListener(chatViewInner))
        chatViewInner.binding.recyclerView.addOnScrollListener(
            ChatScrollListener(chatViewInner)
        )
        // Marks the list as set up; onDestroy checks this flag before destroying the adapter.
        chatViewInner.inited = true
        // A mic status change refreshes the avatars, the mic buttons and the online count
        // together.
        observeData(viewModel.micStatusesLiveData) { statuses ->
            binding.avatarLayout.updateMicStatus()
            binding.chatLayout.refreshMicButtons()
            updateOnlineCount()
        }

        observeData(viewModel.micOnLiveData) {
            binding.chatLayout.refreshMicButtons()
        }

        observeData(viewModel.volumeLiveData) {
            binding.chatLayout.refreshMicButtons()
        }

        observeData(viewModel.loadingLiveData) {
        }

        // The pair carries the new messages first and a flag that forces scrolling second. For
        // example, with the flag false and the user scrolled up, the messages are added and the
        // hint appears instead of a scroll.
        observeData(viewModel.messagesLiveData) { chatUserMessage ->
            val list = chatUserMessage.first
            val count = chatUserMessage.second
            val userMessageList =
                this.binding.recyclerView
            // Read before adding, so a list already at the bottom keeps following new messages
            val userMessageListState = userMessageList.isAtBottom()
            this.binding.chatLayout.adapter.addData(list)
            if (count || userMessageListState) {
                scrollToLatest()
            } else {
                this.binding.hintText.visibility = View.VISIBLE
            }
        }

        observeData(viewModel.speakingLiveData) {
            // Each avatar view is cast to PartyAvatarView, so the layout is expected to hold only
            // that type.
            for (partyAvatar in binding.avatarLayout.avatarViews) {
                (partyAvatar as PartyAvatarView).updateRippleAnimation()
            }
        }
        observeData(viewModel.memberCountLiveData) {
            updateOnlineCount()
        }

        observeData(viewModel.followed) {
            // Clears the loading shown by toggleFollow; the selection is read back from
            // partyRoom.is_followed rather than from the emitted value.
            this.hideLoading()
            this.binding.joinText.isSelected = partyRoom.is_followed
        }

        observeData(viewModel.roomLiveData) {
            this.binding.titleText.text = it.name
            // The title and join visibility follow the latest room, using the same
            // host-or-followed rule as elsewhere.
            this.binding.joinText.visibility = if (partySession.isSelfHost() || it.is_followed) View.GONE else View.VISIBLE
        }

        observeData(viewModel.eventLiveData) {

        }

        // Called after every observer is attached, so the first values reach all of them.
        viewModel.loadInitialState()

        // Each click disables its view and re-enables it after 500 ms
        this.binding.titleText.setOnClickListener {
            if(this.binding.titleText.isClickable == false) return@setOnClickListener
            this.binding.titleText.isClickable = false
            Router.navigate("/party/info", emptyMap())
            this.binding.titleText.postDelayed({
                this.binding.titleText.isClickable = true
            }, 500)
        }

        this.binding.nameText.setOnClickListener {
            if(this.binding.nameText.isClickable == false) return@setOnClickListener
            this.binding.nameText.isClickable = false
            // The host uid may be null when host_info is missing.
            ClipboardUtils.copyText(this.partyRoom.host_info?.uid)
            showToast(getString(R.string.copied))
            this.binding.nameText.postDelayed({
                this.binding.nameText.isClickable = true
            }, 500)
        }

        this.binding.backImage.setOnClickListener {
            if(this.binding.backImage.isClickable == false) return@setOnClickListener
            this.binding.backImage.isClickable = false
            val chatActivity = this.activity
            // PartyChatActivity gets its own back handling first; finish is called afterwards
            // regardless of the activity type.
            if (chatActivity is PartyChatActivity) {
                chatActivity.onBackPressed()
            }
            this.activity?.finish()
            this.binding.backImage.postDelayed({
                this.binding.backImage.isClickable = true
            }, 500)
        }


        // Only the host sees the rename entry, which opens the create route with the room's id and
        // name.
        this.binding.roomNameEdit.visibility = if (this.partySession.isSelfHost()) View.VISIBLE else View.GONE
        this.binding.roomNameEdit.setOnClickListener {
            if(this.binding.roomNameEdit.isClickable == false) return@setOnClickListener
            this.binding.roomNameEdit.isClickable = false
            val list = arrayOf(
                Pair("id", this.partyRoom.id),
                Pair("name", this.partyRoom.name)
            )
            Router.navigate("/party/create", mapOf(*list))
            this.binding.roomNameEdit.postDelayed({
                this.binding.roomNameEdit.isClickable = true
            }, 500)
        }

        this.binding.editRule.setOnClickListener {
            if(this.binding.editRule.isClickable == false) return@setOnClickListener
            this.binding.editRule.isClickable = false
            this.binding.editRule.postDelayed({
                this.binding.editRule.isClickable = true
            }, 500)
        }

        // Initial visibility; later changes come from onUpdatePartyEvent and the room observer.
        this.binding.joinText.visibility = if (this.partySession.isSelfHost() || PartyManager.getInstance().session?.room?.is_followed == true) View.GONE  else View.VISIBLE
        this.binding.joinText.setOnClickListener {
            if(this.binding.joinText.isClickable == false) return@setOnClickListener
            this.binding.joinText.isClickable = false
            // The host check repeats the visibility rule, so a host tap never changes the follow
            // state.
            if (!this.partySession.isSelfHost()) {
                this.toggleFollow()
            }
            this.binding.joinText.postDelayed({
                this.binding.joinText.isClickable = true
            }, 500)
        }

        this.binding.hintText.setOnClickListener {
            if(this.binding.hintText.isClickable == false) return@setOnClickListener
            this.binding.hintText.isClickable = false
            this.scrollToLatest()
            this.binding.hintText.postDelayed({
                this.binding.hintText.isClickable = true
            }, 500)
        }

        this.binding.closeImage.setOnClickListener {
            if(this.binding.closeImage.isClickable == false) return@setOnClickListener
            this.binding.closeImage.isClickable = false
            val context = it.context
            val title = getString(R.string.leave_room_check)
            val exit = getString(R.string.exit)
            val cancel = getString(R.string.cancel)
            // The dialog is built with the title, then cancel, then exit text.
            val askDialog = AskDialog.newInstance(title, cancel, exit)
            askDialog.cancelListener = View.OnClickListener {
                askDialog.dismiss()
            }
            // Leaving is reported before the room is left, then the screen closes; cancel only
            // dismisses the dialog.
            askDialog.okListener = View.OnClickListener {
                PartyReporter.reportLeave(emptyMap())
                PartyManager.getInstance().leaveRoom()
                activity?.finish()
            }
            context.showDialog(askDialog)
            this.binding.closeImage.postDelayed({
                this.binding.closeImage.isClickable = true
            }, 500)
        }

        this.binding.countText.setOnClickListener {
            if (!this.binding.countText.isClickable) {
                return@setOnClickListener
            }
            this.binding.countText.isClickable = false
            // A click event with page, element and campaign fields is tracked before the online
            // users page opens.
            val track = TrackEvent("click")
            track.put("page_name", "party_room")
            track.put("page_element", "online_user")
            track.put("campaign", "party")
            track.track()
            Router.navigate("/party/online_users", emptyMap())
            this.binding.countText.postDelayed({
                this.binding.countText.isClickable = true
            }, 500)
        }

        val session = partySession
        val fromSource = this.fromSource
        // Only an entry with "from" equal to 1 continues to the automatic mic join.
        if (fromSource != 1) {
            return
        }
        if (this.context == null) {
            UniApp.app
        }
        // Only when the screen was opened with "from" equal to 1, audio permission is granted and
        // the user is not already on a mic: the first slot with no user and isLocked clear is
        // joined, and the loop returns so at most one join is requested.
        if (PermissionUtils.isGranted("android.permission.RECORD_AUDIO") && !session.isOnMic()) {
            val chatManager = session.chatManager
            // Counts slots in micStatuses order; the value passed to joinMicIfNeeded is the
            // position of the chosen free slot.
            var i = 0
            for (mic: Any? in chatManager.micStatuses) {
                if ((mic as MicStatus).partyUserInfo == null && !(mic as MicStatus).isLocked) {
                    Logger.d("PartySession", "take mic on $i")
                    PartySession.joinMicIfNeeded(session, i)
                    return
                }
                i++
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentPartyChatBinding {
        // attachToParent is false because the fragment attaches the returned root view itself.
        return FragmentPartyChatBinding.inflate(inflater, parent, false)
    }

    /**
     * Scrolls to the last index, which is size minus 1: with 12 messages it jumps to position 11.
     * An empty list skips scrolling, but the new-message hint is hidden in both cases.
     */
    fun scrollToLatest() {
        val chatLayout =
            this.binding.chatLayout
        val itemCount = chatLayout.adapter.data.size
        if (itemCount > 0) {
            val partyChatAdapter =
                this.binding.chatLayout.adapter
            val lastPosition = partyChatAdapter.data.size - 1
            this.binding.recyclerView.scrollToPosition(lastPosition)
        }
        this.binding.hintText.visibility = View.GONE
    }

    /**
     * Requests the opposite of the current follow state; the loading started here is cleared by
     * the followed observer.
     */
    private fun toggleFollow() {
        showLoading()
        val model = viewModel
        val id = partyRoom.id
        val follow = !partyRoom.is_followed
        model.followParty(id, follow)
    }

    fun updateOnlineCount() {
        val chatManager = partySession.chatManager
        val participantCount = chatManager.participantCount
        // Negative counts show as zero, for example a count of -1 becomes "0". The chat layout
        // views are refreshed after the count text is set.
        val count = max(participantCount, 0)
        val value = count.toString()
        binding.countText.text = value
        binding.chatLayout.refreshViews()
    }
}
