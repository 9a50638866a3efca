/*
 * Shows a user's profile page: a header with avatar, name, ID, bio, badges and verification, a
 * follow and chat row, and six tabbed lists in a pager under a collapsing app bar. The user comes
 * from the intent's "data" extra or from a bare "uid" extra. onCreate asks UserViewModel for fresh
 * data, and each LiveData result or EventBus event writes into the shared userInfo field and then
 * calls refreshInfo or updateFollowButton to redraw from it. refreshInfo also requests follow
 * counts, getUserProfile data and party rooms again on every call. Lifecycle overrides report
 * timing to QAPM and send page-view and exit events.
 */
package com.cyrerio.uni.business.timeline

import creator.academy.CreatorAcademyFragment2
import app.im.chat.ClickListener as StatClickAction
import analytics.TrackEvent
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import adapter.multiitem.ActionClickListener as FollowClickCallback
import adapter.multiitem.ClickDispatcher as StatClickCallback
import app.clicks.ClickDispatcher3 as ChatClickListener
import app.collection.ui.MyCollectionFragment as CollectListFragment
import com.didi.drouter.annotation.Router
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.request.transition.TransitionFactory
import com.oblavex.partybasic.PartySession
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import com.cyrerio.UniApp
import com.cyrerio.core.view.CategoryFilterView
import com.cyrerio.uni.R
import com.cyrerio.uni.business.FollowStatusChange as FollowChangedEvent
import com.cyrerio.uni.business.home.entity.Badge
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.LikesFollowsData
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.party.PartyViewModel
import com.cyrerio.uni.business.timeline.view.SelectTextHelper
import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel
import app.config2.AppConfigManager
import app.profile.MineWorkFragment
import app.profile.MyGameFragment
import app.ui.binding.MainHomeBinding
import app.chat.share.ShareClickListener as BadgeClickListener
import app.event.BlockSuccessEvent
import app.event.PairEvent
import app.event.TargetUserEvent
import app.event.UnblockSuccessEvent
import app.ui4.loadAvatar
import app.ui4.loadImageWithTime
import app.ui4.LiveDataObserver
import app.ui4.showToast
import app.feed.main.FeedListFragment
import app.follow.UserInfoProvider
import app.ui.click.ClickDispatcher as StatClickHandler
import app.network.support.handleError
import app.network.support.onSuccess
import feed2.MyLikesFragment
import search.OnClickDispatcher as ProfileClickListener
import app.listener.DispatchClickListener as NavigateClickListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.timeline.ui.UserLinkSpan as BanTipClickSpan
import app.timeline.ui.CollectsTabCallback as CollectsTabText
import app.timeline.ui.CopyTextListener as CopySelectionAction
import app.timeline.ui.GamesTabClickAction as GamesTabFilter
import app.timeline.ui.GamesTabTextProvider as GamesTabText
import app.timeline.ui.AppBarOffsetListener as HeaderOffsetListener
import app.timeline.ui.LikesTabCallback as LikedTabText
import app.timeline.ui.ModelsTabClickAction as ModelsTabFilter
import app.timeline.ui.ModelsTabTextProvider as ModelsTabText
import app.timeline.ui.ActionClickListener as MoreClickListener
import app.timeline.ui.PostTabClickAction as PostsTabText
import app.timeline.ui.TimelineTabListener as ProfileTabSelectedListener
import app.timeline.ui.Callback as RefreshableTab
import app.timeline.ui.TutorialTabCallback as TutorialsTabText
import app.callbacks.TaggedConsumer as ProfileRefreshListener
import app.ui6.ColorResolver
import app.bud.util.formatCount
import app.bud.util.ChatUiUtils
import display.DensityUtils
import display.StatusBarUtils
import app.world.TabItem
import app.world.WorldPagerAdapter
import kotlin.math.max
import com.applovin.impl.mediation.debugger.ui.testmode.SharedClickDispatcher4

/**
 * Routed for path /user/detail with any scheme and host, since both patterns are ".*". It also
 * serves as the UserInfoProvider for this screen.
 */
@Router(scheme = ".*", path = "/user/detail", host = ".*")
@QAPMInstrumented
class UserTimelineActivity : Hilt_UserTimelineActivity<MainHomeBinding>(), AppBarLayout.OnOffsetChangedListener, UserInfoProvider {
    /**
     * Set in onCreate before anything reads it. refreshInfo, the event handlers and the observers
     * all read and change this one object, and the userInfo observer replaces it whenever a fresh
     * copy arrives.
     */
    internal lateinit var userInfo: UserInfo
    val userViewModel: UserViewModel by viewModels()
    private val partyViewModel: PartyViewModel by viewModels()
    /**
     * Attached to the bio text view so it can be long-pressed and copied. The copy item's action
     * is CopySelectionAction.
     */
    var selectTextHelper: SelectTextHelper? = null
    /**
     * Holds the last text the helper reported as selected; onTextSelected writes it.
     */
    var selectedText: String? = null
    /**
     * Follower count shown in the header. The followFlag observer adds or subtracts one on each
     * follow toggle so the number updates without a reload.
     */
    var likesFollowsData: LikesFollowsData = LikesFollowsData()
    /**
     * Set in onResume. onStop subtracts it from the current time to report how long the page
     * stayed visible.
     */
    private var resumeTimeMillis = 0L

    /**
     * Inflates with no parent, so the root's layout params come only from the layout file; the
     * base class attaches the view.
     */
    override fun inflateBinding(layoutInflater: LayoutInflater): MainHomeBinding {
        val root = layoutInflater.inflate(R.layout.activity_timeline_user, null, false)
        return MainHomeBinding.bind(root)
    }

    /**
     * Hands out the profile only while the viewer does not follow this user. Once followed is
     * true, callers get null.
     */
    override fun getUserInfo(): UserInfo? {
        return if (userInfo.followed) null else userInfo
    }

    @Subscribe
    fun onRemoveFollower(event: TargetUserEvent) {
        // Ignores events with an empty ID or an ID for another user.
        if (event.targetUserId.isNotEmpty() && TextUtils.equals(event.targetUserId, userInfo.uid)) {
            userInfo.followed = false
            userInfo.following_me = false
            // Each count drops by one but is clamped at zero. For example, friends_num 0 stays 0
            // instead of becoming -1.
            userInfo.friends_num = max(userInfo.friends_num - 1, 0)
            userInfo.followed_num = max(userInfo.followed_num - 1, 0)
            userInfo.follow_num = max(userInfo.follow_num - 1, 0)
            refreshInfo()
            val removedString = getString(R.string.remove_follower_success)
            showToast(removedString)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The trace has to start before super.onCreate so that the base class setup is counted in
        // the create timing.
        QAPMTraceEngine.startTracing(UserTimelineActivity::class.java.getName())
        super.onCreate(savedInstanceState)
        StatusBarUtils.setTransparent(this.getWindow())
        // Registered before the uid check, so an early finish still goes through onDestroy, which
        // unregisters.
        EventBus.getDefault().register(this)
        val userInfoData = intent.getSerializableExtra("data")
        // A full UserInfo in "data" wins. Otherwise a bare object is built from "uid", or from an
        // empty string, which the next check rejects.
        userInfo = if (userInfoData != null) userInfoData as UserInfo else UserInfo(intent.getStringExtra("uid") ?: "")
        if (userInfo.uid.isNullOrBlank()) {
            finish()
            // Closes the QAPM create trace on the early-return path too, so that path ends the
            // same way as the normal one.
            QAPMAppInstrumentation.activityCreateEndIns()
            return
        }
        // The only non-null assertion on uid; the blank check above guarantees it.
        userViewModel.getUserInfo(userInfo.uid!!, "first_load")
        binding.appBarLayout.addOnOffsetChangedListener(this)
        TrackEvent("impr").apply {
            addParam("page_name", "profile")
            addParam("other_user_id", userInfo.uid)
            addParam("campaign", "enter_profile")
            send()
        }
        TrackEvent("pv").apply {
            addParam("page_name", "homepage_detail")
            addParam("campaign", "social")
            addParam("source", intent.getStringExtra("source"))
            addParam("other_user_id", userInfo.uid)
            val worldId = intent.getStringExtra("world_id")
            if (!worldId.isNullOrEmpty()) {
                addParam("world_id", worldId)
            }
            val modelId = intent.getStringExtra("model_id")
            if (!modelId.isNullOrEmpty()) {
                addParam("model_id", modelId)
            }
            send()
        }
        // The ID text, back button and pull-to-refresh each get a dispatcher object built with the
        // activity and an integer code.
        binding.headerView.idTv.setOnClickListener(ProfileClickListener(this, 3))

        binding.toolbarBack.setOnClickListener(SharedClickDispatcher4(this, 27))
        binding.refreshLayout.setOnRefreshListener(ProfileRefreshListener(this, 12))

        selectTextHelper = SelectTextHelper(
            SelectTextHelper.Builder(binding.headerView.expandableText).apply {
                // Colours are read from the application's resources rather than this activity's.
                cursorHandleColor = UniApp.getInstance().resources.getColor(R.color.cursor_Color)
                cursorHandleSize = 5f
                selectedColor = UniApp.getInstance().resources.getColor(R.color.selected_color)
                // Long press selects the whole bio at once, and a popup still appears when
                // everything is selected.
                selectAll = true
                magnifierShow = true
                scrollShow = false
                selectedAllNoPop = false
                addItem(getString(R.string.copy), CopySelectionAction(this@UserTimelineActivity))
            }
        )
        selectTextHelper?.selectListener = object : SelectTextHelper.OnSelectListener {
            override fun onShow() {}
            override fun onLongClick() {}
            override fun onTextSelected(text: String?) {
                // Calling toString on a null String? gives the text "null", so a null selection is
                // stored as that text.
                selectedText = text.toString()
            }

            override fun onReset() {}
            override fun onClick(view: TextView?) {
                // Empty click handler except for the QAPM enter and exit markers.
                QAPMActionInstrumentation.onClickEventEnter(view, this)
                QAPMActionInstrumentation.onClickEventExit()
            }

            override fun onScrolling() {}
            override fun onSelectAllShowCustomPop() {}
            override fun onDismissCustomPop() {}
            override fun onDismiss() {}
        }

        // A second offset listener; this activity is already registered as one at onCreate's
        // start.
        binding.appBarLayout.addOnOffsetChangedListener(HeaderOffsetListener(this))
        binding.btnChat.setOnClickListener(ChatClickListener(this, 25))
        binding.more.setOnClickListener(MoreClickListener(this, 1))
        // On the viewer's own profile, the more menu and the whole follow and chat row are hidden.
        binding.more.visibility = if (LoginModel.userInfo.uid == userInfo.uid) View.GONE else View.VISIBLE
        // The chat button starts hidden when the config flag is 0. updateFollowButton later also
        // hides it when this user has blocked the viewer.
        binding.btnChat.visibility = if (AppConfigManager.config.chat_ctrl != 0) View.VISIBLE else View.GONE
        binding.llFollowAndChat.visibility = if (LoginModel.userInfo.uid == userInfo.uid) View.GONE else View.VISIBLE
        // The stats block starts hidden until the data arrives.
        binding.headerView.dataLayout.visibility = View.GONE
        // View.post queues this runnable on the view's message queue, so it runs after onCreate
        // returns.
        binding.headerView.userInfoLayout.post(androidx.activity.DelegateRunnable(this, 17))
        // The first draw uses whatever the intent supplied, before the network copy arrives.
        refreshInfo()
        LiveDataObserver.observe(this, userViewModel.userInfo) { user ->
            binding.refreshLayout.finishRefresh()
            // The uid from the intent is copied onto the fresh object before it replaces userInfo,
            // so later requests and event matching keep using the same ID.
            user.uid = userInfo.uid
            userInfo = user
            refreshInfo()
        }
        LiveDataObserver.observe(this, userViewModel.followFlag) { followState ->
            dismissDialog()
            userInfo.followed = followState
            // Moves the follower count one step in the direction of the new state. For example, 41
            // becomes 42 after following and goes back to 41 after unfollowing.
            likesFollowsData.follower_num = if (userInfo.followed) likesFollowsData.follower_num + 1 else likesFollowsData.follower_num - 1
            binding.headerView.followersNum.text = likesFollowsData.follower_num.formatCount()
            updateFollowButton(userInfo)
            // Broadcasts the new follow state on the default EventBus with this user's ID.
            EventBus.getDefault().post(FollowChangedEvent(userInfo.uid!!, userInfo.followed))
        }
        LiveDataObserver.observe(this, userViewModel.error) { error ->
            binding.refreshLayout.finishRefresh()
            dismissDialog()
            val message = error.message
            if (message != null) {
                showToast(message)
            }
        }
        // The order here sets the tab order: games, models, posts, collects, tutorials and liked.
        // Only the first two tabs also get a filter action.
        val tabItems = ArrayList<TabItem>()
        tabItems.add(TabItem(MyGameFragment::class.java, getString(R.string.games), "world", GamesTabText(this), GamesTabFilter(this)))
        tabItems.add(TabItem(MineWorkFragment::class.java, getString(R.string.models), "work", ModelsTabText(this), ModelsTabFilter(this)))
        tabItems.add(TabItem(FeedListFragment::class.java, getString(R.string.post), "posts", PostsTabText(this)))
        tabItems.add(TabItem(CollectListFragment::class.java, getString(R.string.collect_collects), "collects", CollectsTabText(this)))
        tabItems.add(TabItem(CreatorAcademyFragment2::class.java, getString(R.string.tutorial), "tutorials", TutorialsTabText(this)))
        tabItems.add(TabItem(MyLikesFragment::class.java, getString(R.string.tab_likes), "liked", LikedTabText(this)))
        // The pager adapter gets the same userInfo reference that exists at this point. Later
        // replacements of the field are not passed to it here.
        binding.mainVpContainer.adapter = WorldPagerAdapter(this, tabItems).apply {
            user = userInfo
        }
        // The TaggedConsumer built with the tab list serves as the mediator's strategy for
        // configuring each tab. attach must come after the adapter is set.
        val tabLayoutMediatorWithCustomParams = app.callbacks.TaggedConsumer(tabItems, 11).let {
            TabLayoutMediator(binding.toolbarTab, binding.mainVpContainer, it)
        }
        tabLayoutMediatorWithCustomParams.attach()
        binding.toolbarTab.addOnTabSelectedListener(ProfileTabSelectedListener())
        QAPMAppInstrumentation.activityCreateEndIns()
    }

    // Fades the toolbar background in and swaps the header for the toolbar avatar and title once it has scrolled away
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // Despite its name, this holds the height of the user info block, not the app bar's scroll
        // range.
        val totalScrollRange = binding.headerView.userInfoLayout.height
        // The offset at which the header counts as fully scrolled away. For example, avatar bottom
        // 300 plus block height 500, minus 30 for 10dp at density 3, minus a 72 px status bar,
        // gives 698.
        val userInfoHeight = binding.headerView.avatar.bottom + totalScrollRange - DensityUtils.dp2px(10.0f) - StatusBarUtils.getStatusBarHeight()
        // Fraction of that distance scrolled so far. A verticalOffset of -349 with the 698 above
        // gives 0.5.
        var offset = Math.abs(verticalOffset * 1f) / userInfoHeight
        if (offset > 1) {
            offset = 1f
        }
        // The floor of 0.01 keeps alpha at least 2 whenever the bar has moved at all, because 0.01
        // × 255 truncates to 2.
        if (offset < 0.01f) {
            offset = 0.01f
        }
        // At rest the toolbar goes back to the header drawable rather than a transparent colour.
        if (verticalOffset == 0) {
            binding.toolbar.setBackgroundResource(R.drawable.bg_me_header)
        } else {
            val bg = ColorResolver.getColor(R.color.uni_bg_1)
            binding.toolbar.setBackgroundColor(bg)
            // Alpha scales linearly with the fraction, so 0.5 gives 127 and 1 gives 255.
            binding.toolbar.background.alpha = (offset * 255).toInt()
            // The avatar and title appear only once the full distance is passed, for example at
            // |offset| of 698 or more.
            binding.toolbarAvatar.visibility = if (Math.abs(verticalOffset) >= userInfoHeight) View.VISIBLE else View.GONE
            binding.toolbarTitle.visibility = if (Math.abs(verticalOffset) >= userInfoHeight) View.VISIBLE else View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onFollowEvent(event: PairEvent) {
        // The first value of the pair is a user ID; events for other users are ignored.
        if (userInfo.uid != event.event.first) {
            return
        }
        // The second value is read as a number, and only the value 1 means followed.
        userInfo.followed = (event.event.second as Number).toInt() == 1
        updateFollowButton(userInfo)
    }

    @Subscribe
    fun onBlock(event: BlockSuccessEvent) {
        // The dialog is closed even when the event targets another user.
        dismissDialog()
        if (TextUtils.equals(userInfo.uid, event.blockTargetUid)) {
            userInfo.blocked = true
            refreshInfo()
        }
    }

    @Subscribe
    fun onUnblock(event: UnblockSuccessEvent) {
        dismissDialog()
        if (TextUtils.equals(userInfo.uid, event.blockTargetUid)) {
            userInfo.blocked = false
            refreshInfo()
        }
        // Every attached fragment that implements RefreshableTab gets onComplete after an unblock,
        // whichever user was unblocked.
        for (fragment in supportFragmentManager.fragments) {
            if (fragment is RefreshableTab) {
                fragment.onComplete()
            }
        }
    }

    /**
     * Redraws the whole screen from userInfo. Callers change userInfo first and then call this.
     */
    fun refreshInfo() {
        val info = userInfo
        binding.toolbarTab.apply {
            // Tab titles are recomputed for their selected or unselected state. Tabs without a
            // TabItem tag are skipped, and a tab with a category view updates that view instead of
            // plain text.
            for (i in 0 until tabCount) {
                val tab = getTabAt(i) ?: continue
                val tabItem = tab.tag as? TabItem ?: continue
                val customView = tab.customView
                val tabItemView = customView?.findViewById<CategoryFilterView>(R.id.category_filter_View)
                val selectText = tabItem.selectText
                if (tabItemView != null) {
                    tabItemView.updateSelfView(selectText.invoke(tab.isSelected))
                } else {
                    tab.text = selectText.invoke(tab.isSelected)
                }
            }
        }

        // A deleted value of 2 replaces the name, title and ID with the deleted-account text and
        // swaps in the deleted-account images.
        if (info.deleted == 2) {
            val account_deleted = getString(R.string.account_deleted)
            binding.headerView.nicknameTv.text = account_deleted
            binding.toolbarTitle.text = account_deleted
            binding.headerView.idTv.text = getString(R.string.id) + account_deleted
            binding.headerView.idTv.setCompoundDrawables(null, null, null, null)
            binding.headerView.avatar.getImageView().setImageResource(R.mipmap.account_deleted_icon)
            binding.headerView.bigAvatar.setImageResource(R.mipmap.account_deleted_big_avatar)
            binding.toolbarAvatar.setImageResource(R.mipmap.account_deleted_big_avatar)
            binding.headerView.ivGender.visibility = View.GONE
        } else if (info.banned == 1) {
            binding.headerView.bigAvatar.setImageResource(R.mipmap.account_deleted_big_avatar)
        } else {
            binding.headerView.nicknameTv.text = info.nickname
            binding.toolbarTitle.text = info.nickname
            binding.headerView.idTv.text = getString(R.string.id) + info.uid
            binding.headerView.avatar.bindUser(info, true)
            binding.headerView.bigAvatar.loadAvatar(info.uid, info.avatar, R.mipmap.placeholder, true)
            binding.toolbarAvatar.setData(info)
            binding.headerView.ivGender.apply {
                setImageResource(if (info.gender == "boy") R.drawable.ic_me_header_boy else R.drawable.ic_me_header_girl)
                val gender = info.gender
                // The gender icon defaults to the girl icon for any value other than "boy", and it
                // is hidden only when gender is null or empty.
                visibility = if (gender != null && gender.isNotEmpty()) View.VISIBLE else View.GONE
            }
        }
        val bio = info.bio
        // The helper returns an array whose first element is used as the bio text. Tapping a user
        // inside the bio opens another instance of this activity with that user in "data".
        val writeName = ChatUiUtils.linkifyBioWithDefaults(bio, binding.headerView.expandableText, true, { user: UserInfo ->
            val intent = Intent(this, UserTimelineActivity::class.java)
            intent.putExtra("data", user)
            startActivity(intent)
        })
        if (info.bio.isEmpty()) {
            binding.headerView.expandTextView.text = getString(R.string.no_bio)
        } else {
            binding.headerView.expandTextView.text = writeName[0] as CharSequence
        }
        binding.headerView.cardCreatorAcademy.visibility = View.GONE
        // The staff badge row shows only when title is set.
        binding.headerView.stuffVerificationLl.visibility = if (info.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.headerView.stuffTitleTv.text = info.title
        binding.headerView.socialLayout.socialLinearView.bindLinks("homepage_detail", info.uid ?: "", info.social_links)
        updateFollowButton(info)
        // Banned takes precedence over blocking: tabs and pager are hidden, the hint image is
        // cleared with resource 0, and a clickable tip is shown.
        if (info.banned == 1) {
            binding.timelineUserTabContainer.isVisible = (false)
            binding.mainVpContainer.isVisible = (false)
            binding.timelineUserBlockHintArea.isVisible = (true)
            binding.timelineUserBlockHintIv.setImageResource(0)
            val ban_detail_pagetip = getString(R.string.ban_detail_page_tip)
            // Braces are stripped before display. Every character from "{" onward shifts left by
            // one, so the original indexOf("{") is where the link text starts. Likewise
            // indexOf("}") - 1 is its exclusive end. For "see {rules} now", the span covers 4 to
            // 9, which is "rules".
            val bancontent = ban_detail_pagetip.replace("{", "").replace("}", "")
            val spannableStringBuilder = SpannableStringBuilder(bancontent)
            // The clickable part is the text between the braces of the original tip
            spannableStringBuilder.setSpan(BanTipClickSpan(this), ban_detail_pagetip.indexOf("{"), ban_detail_pagetip.indexOf("}") - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.timelineUserBlockHintTv.text = spannableStringBuilder
        } else {
            // Blocking in either direction hides the tab content. If both flags are set, the
            // viewer's own block text is shown.
            val showBlockLayout = info.blocked || info.blocked_me
            binding.timelineUserTabContainer.isVisible = (!showBlockLayout)
            binding.mainVpContainer.isVisible = (!showBlockLayout)
            binding.timelineUserBlockHintArea.isVisible = (showBlockLayout)
            binding.timelineUserBlockHintIv.setImageResource(R.drawable.ic_blocked_hint)
            if (info.blocked) {
                binding.timelineUserBlockHintTv.text = getString(R.string.block_hint_1, info.nickname)
            } else if (info.blocked_me) {
                binding.timelineUserBlockHintTv.text = getString(R.string.block_hint_2)
            }
        }
        // Categories 1 and 2 use the blue logo, 3 uses the yellow one, and any other value hides
        // the verification row.
        when (info.verif.category) {
            1 -> {
                binding.headerView.creatorVerificationLl.visibility = View.VISIBLE
                binding.headerView.creatorVerificationTv.text = getString(R.string.excellent_world_creator)
                binding.headerView.creatorVerificationLogo.setImageResource(R.drawable.ic_me_creator_blue)
            }
            2 -> {
                binding.headerView.creatorVerificationLl.visibility = View.VISIBLE
                binding.headerView.creatorVerificationTv.text = getString(R.string.excellent_model_creator)
                binding.headerView.creatorVerificationLogo.setImageResource(R.drawable.ic_me_creator_blue)
            }
            3 -> {
                binding.headerView.creatorVerificationLl.visibility = View.VISIBLE
                binding.headerView.creatorVerificationTv.text = getString(R.string.excellent_all_round_creator)
                binding.headerView.creatorVerificationLogo.setImageResource(R.drawable.ic_me_creator_yellow)
            }
            else -> binding.headerView.creatorVerificationLl.visibility = View.GONE
        }
        // Stat and follow listeners are rebuilt on each refresh so they hold the current info
        // object.
        binding.headerView.likesLayout.setOnClickListener(StatClickAction(10, this, info))
        binding.headerView.friendsLayout.setOnClickListener(StatClickHandler(10, info, this))
        binding.headerView.followingLayout.setOnClickListener(StatClickCallback(8, info, this))
        binding.headerView.creatorVerificationLl.setOnClickListener(NavigateClickListener(this, 8))
        binding.btnFollow.setOnClickListener(FollowClickCallback(6, this, info))
        val badges = info.badges
        if (badges.isNullOrEmpty()) {
            binding.headerView.badgeLl.visibility = View.GONE
        } else {
            binding.headerView.badgeLl.visibility = View.VISIBLE
            // Cleared first so repeated refreshes do not stack badge views.
            binding.headerView.badgeLl.removeAllViews()
            // Shows at most three badges.
            val topThree = badges.take(3)
            topThree.forEach {
                val imageView = AppCompatImageView(this, null)
                val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                // Converts dp to px with rounding. At density 2.75, 17 × 2.75 + 0.5 = 47.25, which
                // gives 47 px. The density comes from Resources.getSystem(), not from this
                // activity.
                params.width = (Resources.getSystem().displayMetrics.density * 17 + 0.5f).toInt()
                params.height = (17 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                params.marginStart = (5 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                imageView.layoutParams = params
                imageView.loadImageWithTime(it.pic, it.pic)
                binding.headerView.badgeLl.addView(imageView)
            }
            // A trailing 16dp "more" icon is always added after the badges. Tapping anywhere on
            // the row passes the full badge list to BadgeClickListener.
            val imageView = AppCompatImageView(this, null)
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            params.width = (Resources.getSystem().displayMetrics.density * 16 + 0.5f).toInt()
            params.height = (16 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
            params.marginStart = (5 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
            imageView.layoutParams = params
            imageView.setImageResource(R.mipmap.badge_more_icon)
            binding.headerView.badgeLl.addView(imageView)
            binding.headerView.badgeLl.setOnClickListener(BadgeClickListener(4, this, badges))
        }
        // Matches each new badge ID to the first badge with that ID in info.badges; IDs with no
        // match are skipped.
        if (info.new_badges.isNotEmpty()) {
            val newBadges = ArrayList<Badge>()
            for (id in info.new_badges) {
                for (badge in info.badges) {
                    if (TextUtils.equals(id, badge.id)) {
                        newBadges.add(badge)
                        break
                    }
                }
            }
        }
        // Each refresh sends these requests again and observes the LiveData each call returns.
        // Only successful results reach the updaters.
        userViewModel.getLikesAndFollows(userInfo.uid ?: "").observe(this, Observer { result ->
            if (result.isSuccess) UserFollowCountsUpdater(this)(result.data)
        })
        userViewModel.getUserProfile(userInfo.uid ?: "").observe(this, Observer { result ->
            if (result.isSuccess) BackgroundUpdater(this)(result.data)
        })
        // Party rooms are reloaded on every refresh as well.
        loadPartyProfile()
    }

    fun loadPartyProfile() {
        // Asks for the rooms of this one user under the "profile" tag. Success goes to
        // PartyHeaderUpdater and errors go to ErrorLogger.
        partyViewModel.getPartyRoomList("profile", listOf(userInfo.uid ?: "")).observe(this, Observer { result ->
            result.onSuccess(PartyHeaderUpdater(this))
            result.handleError(ErrorLogger)
        })
    }

    /**
     * Uses the passed info, not the field, so it can be given the same object refreshInfo is
     * drawing.
     */
    fun updateFollowButton(userInfo: UserInfo) {
        // Priority order: blocked first, then friends (both follow each other), then following,
        // then follow.
        val text = when {
            userInfo.blocked -> getString(R.string.block)
            userInfo.followed && userInfo.following_me -> getString(R.string.friend)
            userInfo.followed -> getString(R.string.following)
            else -> getString(R.string.follow)
        }
        binding.btnFollowTv.apply {
            setText(text)
            setTextColor(
                if (userInfo.blocked || userInfo.followed) getColor(R.color.text_color_4) else getColor(R.color.uni_bg_1)
            )
            setCompoundDrawablesWithIntrinsicBounds(
                when {
                    userInfo.blocked -> ContextCompat.getDrawable(context, R.drawable.ic_blocked)
                    userInfo.followed && userInfo.following_me -> ContextCompat.getDrawable(context, R.drawable.ic_mutual_friend)
                    userInfo.followed -> null
                    else -> ContextCompat.getDrawable(context, R.drawable.ic_add_friend)
                }, null, null, null
            )
        }
        binding.btnFollow.setBackgroundResource(if (userInfo.blocked || userInfo.followed) R.drawable.common_btn_bg2 else R.drawable.common_btn_yellow_bg)
        // Re-applies the chat visibility and also hides chat when this user has blocked the
        // viewer. It runs after onCreate's check and overrides it.
        binding.btnChat.visibility = if (userInfo.blocked_me || AppConfigManager.config.chat_ctrl == 0) View.GONE else View.VISIBLE

        // Splits the row between the follow and chat buttons; follow takes the whole row when chat is hidden
        val cc = ConstraintSet()
        // Clone copies the row's current constraints, so only the weights change when the set is
        // applied back.
        cc.clone(binding.llFollowAndChat)
        if (binding.btnChat.visibility == View.GONE) {
            cc.getParameters(R.id.btn_follow).layout.horizontalWeight = 1f
        } else {
            // The wider share goes to the action the viewer is likelier to take: 0.62 to follow
            // when not yet following, and to chat once followed or blocked.
            cc.getParameters(R.id.btn_follow).layout.horizontalWeight = if (userInfo.blocked || userInfo.followed) 0.32f else 0.62f
            cc.getParameters(R.id.btn_chat).layout.horizontalWeight = if (userInfo.blocked || userInfo.followed) 0.62f else 0.32f
        }
        cc.applyTo(binding.llFollowAndChat)
    }

    override fun onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(UserTimelineActivity::class.java.getName())
        super.onStart()
        QAPMAppInstrumentation.activityStartEndIns()
    }

    override fun onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(UserTimelineActivity::class.java.getName())
        super.onResume()
        // Start time for the dwell interval sent from onStop.
        resumeTimeMillis = System.currentTimeMillis()
        QAPMAppInstrumentation.activityResumeEndIns()
    }

    override fun onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(UserTimelineActivity::class.java.getName())
        super.onRestart()
        QAPMAppInstrumentation.activityRestartEndIns()
    }

    override fun onKeyDown(keyCode: Int, keyEvent: KeyEvent?): Boolean {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, UserTimelineActivity::class.java.getName())
        return super.onKeyDown(keyCode, keyEvent)
    }

    override fun onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(UserTimelineActivity::class.java.getName())
        super.onStop()
        // Sends an exit event with the time since the last resume as participate_interval, plus
        // the viewer's region.
        TrackEvent("epv").apply {
            pageName("profile")
            setPageElement("profile_quit")
            addParam("campaign", "profile")
            addParam("other_user_id", userInfo.uid)
            addParam("area", LoginModel.userInfo.region)
            putLong(System.currentTimeMillis() - resumeTimeMillis, "participate_interval")
            send()
        }
    }

    @Subscribe
    fun quitPartyRoom(event: PartySession.QuitedParty) {
        // Reloads the party rooms 500 ms after a quit event on the main thread, for any party,
        // through PartyRefreshTask.
        Handler(Looper.getMainLooper()).postDelayed(PartyRefreshTask(this), 500)
    }

    // Puts a centered category filter view into the tab as its custom view
    fun addCategoryTab(
        tab: TabLayout.Tab,
        text: CharSequence,
        expanded: Boolean = false,
        hideArrow: Boolean = false,
        selected: Boolean = false,
        onSelectClick: (CategoryFilterView) -> Unit
    ) {
        val view = CategoryFilterView(this, null)
        view.setText(text)
        // Wraps the callback so it is called with this same view when the view reports a selection
        // click.
        view.onSelectClick = CategoryFilterCallback(onSelectClick, view)
        view.expanded = expanded
        // Tapping an unselected tab's view moves the pager to that tab's position.
        view.onClickWhenNotSelectListener = {
            binding.mainVpContainer.currentItem = tab.position
        }
        // This fixed ID is how refreshInfo finds the view inside the tab's custom view.
        view.id = R.id.category_filter_View
        if (hideArrow) {
            view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            view.arrowHidden = true
        }
        if (selected) {
            view.isSelected = true
            view.updateSelfView(null)
        }
        // 10dp horizontal and 4dp vertical padding, converted with the same rounding rule as the
        // badges.
        val horizontalPadding = (Resources.getSystem().displayMetrics.density * 10 + 0.5f).toInt()
        val verticalPadding = (Resources.getSystem().displayMetrics.density * 4 + 0.5f).toInt()
        view.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        // The view is wrapped in a FrameLayout and centered, so it keeps its own size inside the
        // tab.
        val group = FrameLayout(this)
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.CENTER
        group.addView(view, params)
        tab.customView = group
    }

    /**
     * Adapts a one-argument callback into a no-argument function by binding the view it was
     * created with.
     */
    class CategoryFilterCallback(private val addCategoryTab: (CategoryFilterView) -> Unit, private val categoryFilterView: CategoryFilterView) :
        () -> Unit {
        override fun invoke() {
            addCategoryTab.invoke(categoryFilterView)
        }
    }

    /**
     * Every image load gets a 300 ms fade, whatever the data source and whether or not it is the
     * first resource.
     */
    class FadeTransitionFactory : TransitionFactory<Drawable> {
        override fun build(dataSource: DataSource, isFirstResource: Boolean): Transition<Drawable> {
            return FadeTransition(300)
        }
    }

    // Cross-fades from the drawable currently shown to the new one
    class FadeTransition(private val durationMillis: Int) :
        Transition<Drawable> {
        /**
         * Returns true only when it has set a cross-fade itself. With no previous drawable it sets
         * the image directly and returns false, so Glide's target sets it again.
         */
        override fun transition(current: Drawable, adapter: Transition.ViewAdapter): Boolean {
            val view = adapter.view
            val previous = adapter.currentDrawable
            if (view is ImageView) {
                if (previous != null) {
                    // Both drawables are layered; the old one fades out while the new one fades in.
                    val crossFade = TransitionDrawable(arrayOf(previous, current))
                    // Without cross-fade the old layer would stay fully drawn under the new one.
                    crossFade.isCrossFadeEnabled = true
                    view.setImageDrawable(crossFade)
                    crossFade.startTransition(durationMillis)
                    return true
                }
                view.setImageDrawable(current)
            }
            return false
        }
    }

    /**
     * Holds the activity so the delayed reload in quitPartyRoom can call loadPartyProfile.
     */
    class PartyRefreshTask(private val activity: UserTimelineActivity) :
        Runnable {
        override fun run() {
            activity.loadPartyProfile()
        }
    }
}
