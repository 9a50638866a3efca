/*
 * Runs the chat tab: it hosts a conversation list child fragment, a horizontal row of mutually
 * followed friends led by a fixed all-friends tile, buttons for search, group creation and a party
 * room panel, a bottom banner ad, and a notification permission prompt shown at most once a day.
 * Page-view and quit analytics go out from onResume and from onHiddenChanged or onPause;
 * lastResumeTime and visible tie the two together. The fragment is on EventBus from onViewCreated
 * to onDestroyView, and during that time it handles group-chat events addressed to
 * "ChatListFragment". The friend row loads in onViewCreated and again on refresh.
 */
package app.im.chat

import app.ads2.AdTracker
import analytics.TrackEvent
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.clicks.ClickDispatcher2
import app.clicks.ClickHandler
import com.blankj.utilcode.util.Utils
import com.google.android.gms.ads.AdRequest
import com.tencent.mmkv.MMKV
import com.cyrerio.UniApp as AppSession
import com.cyrerio.UnityLauncher
import com.cyrerio.uni.BuildConfig
import com.cyrerio.uni.R
import com.cyrerio.uni.business.SplashActivity
import com.cyrerio.uni.business.chat.friend.select.FriendSelectListActivity
import com.cyrerio.uni.business.chat.viewmodels.ChatViewModel
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.search.SearchActivity
import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel
import app.config3.AsrConfigHolder
import app.config3.RemoteConfigStore
import dagger.hilt.android.internal.managers.ViewComponentManager
import app.ui.binding.HorizontalListBinding4
import databinding.ItemChatTopFriendsBinding
import app.ui.listing.ConfirmDialog
import app.event.ShareToGroupEvent
import app.event.ShareToUsersEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.follow.BatchFollowSuspend
import app.follow.FollowErrorHandler
import app.follow.FollowNotifier
import com.cyrerio.uni.network.LitNetError
import app.network.support.handleError
import app.network.support.launchSafe
import app.network.support.onSuccess
import io.rong.imkit.utils.RouteUtils
import io.rong.imlib.model.Conversation
import kotlinx.coroutines.GlobalScope
import router.buildUri
import java.util.concurrent.TimeUnit
import app.feed.main.BaseFragment

class ChatListFragment : BaseInjectedViewBindingFragment<HorizontalListBinding4>(), ConversationListListener {

    companion object {
        const val defaultFlag = 0
    }

    /**
     * Set in onResume, and subtracted from the current time when the quit event is sent; for
     * example, a resume at 10,000 ms and a hide at 70,000 ms give a participate_interval of
     * 60,000.
     */
    private var lastResumeTime = 0L
    /**
     * True while the tab is on screen, and cleared by onHiddenChanged(true), so onPause sends the
     * quit event only if no hide has already sent it.
     */
    private var visible: Boolean = false
    private val mmkv = MMKV.defaultMMKV()
    /**
     * Holds the time of the last notification prompt; it is read with a default of 0, so the first
     * check passes the one-day gap.
     */
    private val notifyPromptKey = "ke_che_no_ti"

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): HorizontalListBinding4 =
        HorizontalListBinding4.inflate(inflater, container, false)

    private val userViewModel: UserViewModel by viewModels()
    private val chatViewModel: ChatViewModel by viewModels()
    /**
     * As a fragment field, the adapter is built on first use in onViewCreated and lives as long as
     * the fragment.
     */
    val friendsAdapter by lazy { TopFriendsAdapter() }

    @Subscribe
    fun onGroupChatCreate(event: ShareToUsersEvent) {
        // Events go to every subscriber, so only those whose receiver matches the string the
        // create-group button sends to the picker are handled here.
        if (event.receiver == "ChatListFragment") {
            chatViewModel.inviteUsers(event.receiver, event.userIds)
        }
    }

    @Subscribe
    fun onGroupChatCreated(event: ShareToGroupEvent) {
        if (event.receiver == "ChatListFragment") {
            // Without a context (fragment detached) the group is not opened.
            context?.let {
                val groupId = event.groupId
                RouteUtils.routeToConversationActivity(it, Conversation.ConversationType.GROUP, groupId, Bundle.EMPTY)
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        visible = !hidden
        if (hidden) {
            // Only a hide sends the quit event; showing the tab again is counted by onResume.
            TrackEvent("epv")
                .apply {
                    setPageElement("chat_quit")
                    putString("campaign", "chat")
                    putString("area", LoginModel.userInfo.region)
                    // This putLong takes the value before the key.
                    putLong(System.currentTimeMillis() - lastResumeTime, "participate_interval")
                }
                .track()
        }
    }

    override fun onResume() {
        super.onResume()
        lastResumeTime = System.currentTimeMillis()
        // A fragment resumed while hidden starts as not visible, so its onPause sends no quit
        // event.
        visible = !isHidden
        TrackEvent("pv").apply {
            setPageName("chat")
            putString("campaign", "relationship")
            putString("area", LoginModel.userInfo.region)
        }.track()
        // 检测关注好友引导弹窗
        val currentActivity = requireActivity()
        // The follow-friend guide is checked only for a logged-in user, outside SplashActivity,
        // and while UnityLauncher.sceneLaunched is false.
        if (LoginModel.isLoggedIn() && currentActivity !is SplashActivity && !UnityLauncher.sceneLaunched) {
            val stayMinuteTime =
                RemoteConfigStore.getInt("guide_follow_friend_request.stay_minute_time", 15)
            // A zero or negative remote value turns the guide off.
            if (stayMinuteTime <= 0) return
            val current = System.currentTimeMillis() - AppSession.startTime
            // The default of 15 minutes means 900,000 ms since AppSession.startTime must pass
            // first.
            if (current < stayMinuteTime * 60 * 1000L) return
            val clickCount = (FollowNotifier.countStatus(7).second as Number).toInt()
            val limitCount =
                RemoteConfigStore.getInt("guide_follow_friend_request.limit_trigger_times", 1)
            // With the default limit of 1, the guide stops once the count read from FollowNotifier
            // reaches 1.
            if (clickCount >= limitCount) return
            if (!FollowNotifier.initialized)
                // Failures are wrapped in a LitNetError with the exception's message and handed to
                // FollowErrorHandler, not thrown.
                GlobalScope.launchSafe({ BatchFollowSuspend.execute() }, { FollowErrorHandler(LitNetError(null, it.message, it)) })
        }
    }

    override fun onPause() {
        super.onPause()
        // onPause does not call onHiddenChanged, so the quit event is sent by hand when the
        // fragment was still visible (another tab chosen, or the app sent to the background); this
        // sets visible to false and keeps it from being sent twice.
        if (visible) {
            onHiddenChanged(true)
        }
    }

    override fun onDestroyView() {
        // Pairs with the register call in onViewCreated, so events stop reaching the fragment once
        // its view is gone.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        // A restored fragment gets its conversation list back from the child fragment manager.
        if (childFragmentManager.findFragmentById(R.id.chat_list_rv) == null) {
            childFragmentManager.commit {
                add(R.id.chat_list_rv, ConversationListFragment())
            }
        }

        // 点击后 500ms 内不响应重复点击
        val addFriendButton = binding.iconTwo
        addFriendButton.setOnClickListener {
            if (addFriendButton.isClickable) {
                addFriendButton.isClickable = false
                val intent = Intent(requireContext(), SearchActivity::class.java)
                intent.putExtra("type", 2)
                startActivity(intent)
                TrackEvent("click")
                    .apply {
                        putString("page_name", "search")
                        putString("campaign", "search")
                        putString("page_element", "search_entrance")
                        putString("source", "chat_list")
                    }.track()
                addFriendButton.postDelayed({ addFriendButton.isClickable = true }, 500L)
            }
        }
        // Remote config decides whether the create-group button shows; the default is false.
        binding.iconThree.isVisible = RemoteConfigStore.getConfigValue(false, "im_group_switch") as Boolean

        val createGroupButton = binding.iconThree
        createGroupButton.setOnClickListener {
            if (createGroupButton.isClickable) {
                createGroupButton.isClickable = false
                val intent = Intent(context, FriendSelectListActivity::class.java)
                // The picker starts with no users chosen; the "receiver" extra is what
                // onGroupChatCreate and onGroupChatCreated match on.
                intent.putExtra("ids", arrayListOf<String>())
                intent.putExtra("from", "group_chat_create")
                intent.putExtra("receiver", "ChatListFragment")
                startActivity(intent)
                createGroupButton.postDelayed({ createGroupButton.isClickable = true }, 500L)
            }
        }

        val panel = binding.panel
        // Posted to the view's queue, so the ASR config is loaded and the panel shown or hidden
        // after onViewCreated returns; enablePartyRoom decides visibility.
        panel.post {
            AsrConfigHolder.loadAsrConfig()
            panel.isVisible = AsrConfigHolder.asrConfig.enablePartyRoom
            panel.setOnClickListener {
                if (panel.isClickable) {
                    panel.isClickable = false
                    // The panel uses the same 500 ms guard against repeat taps as the buttons
                    // above.
                    buildUri("/party/main").navigate(null, null)
                    TrackEvent("click").apply {
                        setPageName("chat")
                        putString("page_element", "voice_room")
                    }.track()
                    panel.postDelayed({ panel.isClickable = true }, 500L)
                }
            }
        }

        binding.horizontalList.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            // The all-friends tile is added as a header before the adapter is attached, so it
            // leads the row ahead of the loaded friends.
            friendsAdapter.addHeaderView(
                ItemChatTopFriendsBinding.inflate(layoutInflater, binding.horizontalList, false).apply {
                    avatar.setImageResource(R.drawable.ic_all_friends)
                    nameText.apply {
                        // Assigning a new filter array replaces any length limit the item layout
                        // sets, so the label is not cut short.
                        filters = arrayOf<InputFilter>(InputFilter.LengthFilter(Int.MAX_VALUE))
                        text = getString(R.string.all_friends)
                    }
                    root.setOnClickListener(ClickHandler(this@ChatListFragment, 3))
                }.root)
            adapter = friendsAdapter
        }
        binding.iconOne.setOnClickListener(ClickDispatcher2(this, 4))
        // The trigger is logged every time; it is followed either by a failure event and a hidden
        // ad view, or by a load event and an ad request.
        AdTracker.trackTrigger("ad_chat_bottom_friends")
        val isAdEnabled = AdTracker.isAdEnabled("ad_chat_bottom_friends")
        binding.adView.run {
            if (!isAdEnabled) {
                AdTracker.trackTriggerFail("ad_chat_bottom_friends")
                isGone = true
            } else {
                adListener = ChatBottomAdListener()
                AdTracker.trackLoad("ad_chat_bottom_friends")
                loadAd(AdRequest.Builder().build())
            }
        }
        // The prompt needs notifications to be off and at least a day (86,400,000 ms) since the
        // stored time. abs also lets a stored time that lies in the future by a day or more pass.
        if (!NotificationManagerCompat.from(Utils.getApp()).areNotificationsEnabled() &&
            kotlin.math.abs(System.currentTimeMillis() - mmkv.getLong(notifyPromptKey, 0L)) >= TimeUnit.DAYS.toMillis(1)
        ) {
            val context = context
            if (context != null) {
                // The time is saved before the dialog shows, so the one-day wait starts whether or
                // not the user acts on it.
                mmkv.putLong(notifyPromptKey, System.currentTimeMillis())
                ConfirmDialog.show(
                    context, getString(R.string.notify_check_title), getString(R.string.notify_check_content),
                    getString(R.string.cancel), getString(R.string.confirm),
                    cancel = true,
                    listener = NotificationPermissionListener(this, context as ViewComponentManager.FragmentContextWrapper)
                )
                //曝光上报
                TrackEvent("impr").apply {
                    setPageName("chat")
                    setPageElement("enable_system_notification")
                }.track()
            }
        }
        loadMutualFollowed()
    }

    /**
     * Results are observed with viewLifecycleOwner, so the observer goes away with the view. A
     * success goes to ProfileListCallback, and errors show a toast only in debug builds.
     */
    fun loadMutualFollowed() {
        val uid = LoginModel.userInfo.uid
        // Nothing is loaded without a user id or while isViewReady() is false.
        if (uid != null && isViewReady()) {
            userViewModel.loadMutualFollowed("LoadMutualFollowed", uid, false)
                .observe(viewLifecycleOwner) { result ->
                    // An empty page shows the add tile (ProfileListCallback).
                    result.onSuccess(ProfileListCallback(this))
                    result.handleError { _, _, msg ->
                        if (BuildConfig.DEBUG) {
                            context?.let { Toast.makeText(it, msg, Toast.LENGTH_SHORT).show() }
                        }
                    }
                }
        }
    }

    override fun lazyLoad() {
    }

    override fun refresh() {
        // getViewLifecycleOwner throws when there is no view, so a refresh that comes before the
        // view exists or after it is gone does nothing.
        if (isAdded && !isDetached && view != null) {
            loadMutualFollowed()
        }
    }
}
