/*
 * Builds the signed-in user's own profile screen: a collapsing header with avatar, bio, badges and
 * verification, a toolbar that fades in as the header scrolls away, and a pager of six content
 * tabs. Data enters from LoginModel.userInfo at view creation, then through UserViewModel LiveData
 * whose callbacks feed back into refreshInfo and the counters. refreshData is the shared reload
 * path, run on first load, on every resume and from several EventBus subscribers. The bus is
 * registered in onViewCreated and unregistered in onDestroyView, and any subscriber that touches
 * binding depends on that window. onResume, onHiddenChanged and onPause share resumeTimestamp and
 * isVisibleToUser to report how long the page was shown.
 */
package com.cyrerio.uni.business.timeline

import creator.academy.CreatorAcademyFragment2
import app.chat.ClickActionHandler
import app.world.ProfilePagerAdapter as MePagerAdapter
import app.world.TabItem
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.timeline.ui.ActionClickListener
import app.ui6.BaseBindingFragment
import app.timeline.ui.Callback
import app.timeline.ui.FollowNumCallback
import app.timeline.ui.AppBarOffsetListener2 as HeaderOffsetListener
import app.timeline.ui.NetErrorCallback
import app.timeline.ui.ProfileActionClickListener
import app.timeline.ui.TextCopyCallback
import app.timeline.ui.TextSelectListener
import app.timeline.ui.TimelineItemClickListener
import app.timeline.ui.UserInfoLoadCallback
import app.im.chat.ClickDispatcher
import app.collection.ui.CollectPlaceholder
import app.collection.ui.MyCollectionFragment
import com.airbnb.lottie.LottieDrawable
import com.didi.drouter.router.Request
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.oblavex.partybasic.PartySession
import com.cyrerio.UniApp
import com.cyrerio.UnityLauncher
import com.cyrerio.core.view.CategoryFilterView
import com.cyrerio.uni.R
import com.cyrerio.uni.business.DeleteBudEvent
import com.cyrerio.uni.business.FollowStatusChange as FollowChangedEvent
import com.cyrerio.uni.business.EmptyPlaceholder as ShowNewVerificationEvent
import com.cyrerio.uni.business.home.entity.Badge
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.LikesFollowsData
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.pay.api.PayViewModel
import com.cyrerio.uni.business.profile.EditProfileActivity
import com.cyrerio.uni.business.timeline.view.SelectTextHelper
import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel
import app.config3.AsrConfigHolder as AppConfigHolder
import databinding.FragmentTimelineMeBinding
import app.listener.DispatchClickListener
import search.OnClickDispatcher
import app.event.EmptyEvent
import org.greenrobot.eventbus.EventBus
import analytics.TrackEvent
import org.greenrobot.eventbus.Subscribe
import app.ui4.loadAvatar
import app.ui4.loadImageWithTime
import app.ui4.observe as observeLiveData
import app.ui4.showDialogIn
import app.feed.main.FeedListFragment
import app.clicks.ClickHandler
import app.clicks.ClickDispatcher2 as ClickRouter
import app.network.support.onSuccess
import feed2.MyLikesFragment
import logging.AppLogger
import app.profile.GetNewBadgeDialog as BadgeDialog
import app.profile.GetNewVerificationDialog
import app.profile.MineWorkFragment
import app.profile.MyGameFragment
import app.party3.PartyManager
import router.buildUri
import display.DensityUtils
import display.StatusBarUtils
import app.callbacks.TaggedConsumer
import app.ui6.ColorResolver
import app.bud.util.ChatUiUtils
import app.bud.util.KvUtil
import app.click.ViewClickDispatcher
import kotlin.math.abs
import com.applovin.impl.mediation.debugger.ui.testmode.SharedClickDispatcher4

/**
 * Also listens to the app bar itself, so onOffsetChanged runs for every scroll step of the
 * collapsing header.
 */
class MeTimelineFragment : BaseBindingFragment<FragmentTimelineMeBinding>(), AppBarLayout.OnOffsetChangedListener {
    private val userViewModel: UserViewModel by viewModels()

    private val payViewModel: PayViewModel by viewModels()

    /**
     * Starts empty.
     */
    var likesFollowsData = LikesFollowsData()
    var pageTitle = ""
    /**
     * Written by onResume and onHiddenChanged and read by onPause, so the exit event is sent only
     * while the page counts as shown.
     */
    var isVisibleToUser = false
    /**
     * Set on each resume and subtracted in onHiddenChanged to give the time spent on the page.
     */
    var resumeTimestamp: Long = 0L
    /**
     * Assigned once in onViewCreated after the builder is configured, and null before that.
     */
    var selectTextHelper: SelectTextHelper? = null
    var currentUserId: String? = null
    /**
     * Set by showNewVerificationEvent and consumed by the next onResume, which shows the
     * verification dialog.
     */
    var pendingVerificationRefresh = false

    /**
     * Styles tab labels and sends a click event per selection; setupTabs removes it before adding
     * it, so repeated setup never attaches it twice.
     */
    val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            // Runs before the tag check because it reads the tag itself and returns early on its
            // own.
            updateTabView(tab, true)
            val item = tab.tag as? TabItem ?: return
            val event = analytics.TrackEvent("click").putString("page_name", "me")
            // Maps the tab type to the campaign value: "world" gives "world", "work" gives
            // "model", and posts, collects, tutorials and liked all fall to "relationship"; no tab
            // is built with type "about", so its branch is not reached from setupTabs.
            event.putString("campaign", when (item.type) {
                "about" -> ""
                "world" -> "world"

                "work" -> "model"

                else -> "relationship"
            })
            event.putString("page_element", "${item.type}_tab_click")
            event.track()
            tab.text = item.selectText(true)
            // The create-board button shows only while the collects tab is selected; choosing any
            // other tab runs this same line for that tab and hides it.
            binding.createBoard.visibility = if (item.type == "collects") View.VISIBLE else View.GONE
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            updateTabView(tab, false)
            val item = tab.tag as? TabItem ?: return
            tab.text = item.selectText(false)
        }

        override fun onTabReselected(tab: TabLayout.Tab) {}

        fun updateTabView(tab: TabLayout.Tab, selected: Boolean) {
            // Finds the CategoryFilterView that addTab gave a fixed id; tabs without such a custom
            // view are skipped.
            val filterView = tab.customView?.findViewById<CategoryFilterView>(R.id.category_filter_View) ?: return
            val item = tab.tag as? TabItem ?: return
            filterView.isSelected = selected
            filterView.updateSelfView(item.selectText(selected))
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentTimelineMeBinding {
        return FragmentTimelineMeBinding.inflate(inflater, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Applies the status bar style to the host activity window each time the view is created.
        StatusBarUtils.setStatusBar(requireActivity().window)
        // Registration is undone in onDestroyView, so subscribers do not run while the view is
        // gone.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // 初始化用户UI
        refreshInfo(LoginModel.userInfo)

        val viewModel = userViewModel
        // Each observer is tied to this fragment's lifecycle and receives user info, follow counts
        // and network errors from the same view model.
        observeLiveData(this, viewModel.userInfo, UserInfoLoadCallback(this))
        observeLiveData(this, viewModel.followNum, FollowNumCallback(this))
        observeLiveData(this, viewModel.error, NetErrorCallback(this))

        binding.appBarLayout.addOnOffsetChangedListener(this)
        binding.editAvatar.setOnClickListener(ActionClickListener(this, 0))
        binding.setting.setOnClickListener(SharedClickDispatcher4(this, 25))
        // View.post defers the task until the view is attached, so it runs after this view has
        // been laid out; onConfigurationChanged posts the same task again.
        binding.headerView.toolBarHeightView.post(androidx.activity.TaskRunnable(this, 14))
        binding.headerView.dataLayoutGuest.visibility = View.GONE
        AppConfigHolder.loadAsrConfig()
        // loadAsrConfig runs before asrConfig is read so the purchase flag is current; the balance
        // bar is hidden when purchases are off.
        binding.toolbarBalanceBar.visibility = if (AppConfigHolder.asrConfig.enablePurchase) View.VISIBLE else View.GONE
        binding.toolbarBalanceBar.setOnClickListener(ClickHandler(this, 29))
        binding.toolbarEventCenterBtn.setOnClickListener(ClickRouter(this, 27))
        binding.headerView.myLikeContent.setOnClickListener(ProfileActionClickListener(this, 1))
        binding.headerView.myFavoriteContent.setOnClickListener(TimelineItemClickListener(this, 0))
        binding.headerView.myCollectionsContent.setOnClickListener(TimelineItemClickListener(this, 1))
        binding.headerView.myHistoryContent.setOnClickListener(DispatchClickListener(this, 7))
        binding.createBoard.setOnClickListener(ViewClickDispatcher(this, 9))
        // onResume follows view creation and calls refreshData("reload") as well, so the first
        // display requests user info twice with different reasons.
        refreshData("first_load")
        setupTabs()

        // 简介文字的长按选择与复制
        val builder = SelectTextHelper.Builder(binding.headerView.expandableText)
        // The selection handles and highlight use fixed app colors; selectAll with
        // selectedAllNoPop off selects the whole bio on long press and shows the menu, whose only
        // item is Copy.
        builder.cursorHandleColor = UniApp.getApp().resources.getColor(R.color.cursor_Color)
        builder.cursorHandleSize = 5.0f
        builder.selectedColor = UniApp.getApp().resources.getColor(R.color.selected_color)
        builder.selectedAllNoPop = false
        builder.selectAll = true
        builder.magnifierShow = false
        builder.scrollShow = false
        builder.addItem(getString(R.string.copy), TextCopyCallback(this))
        val helper = SelectTextHelper(builder)
        selectTextHelper = helper
        helper.selectListener = TextSelectListener(this)

        binding.appBarLayout.addOnOffsetChangedListener(HeaderOffsetListener(this))
        binding.headerView.editProfile.visibility = View.VISIBLE
        // The edit-profile dot shows unless the stored flag is false, and the default of true
        // shows it when nothing is stored yet.
        binding.headerView.editProfileNotify.visibility = if (!KvUtil.getBoolean("me_edit_profile_notify", true)) View.GONE else View.VISIBLE
        binding.headerView.editProfile.setOnClickListener(OnClickDispatcher(this, 2))
        // The non-null assertion throws if the logged-in user has no uid, here and in refreshData.
        userViewModel.getWorkCountLiveData(LoginModel.userInfo.uid!!).observe(viewLifecycleOwner) { res ->
            res.onSuccess(WorkCountCallback(this))
        }
        loadLikesFollows(LoginModel.userInfo)
    }

    override fun lazyLoad() {}

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        binding.headerView.toolBarHeightView.post(androidx.activity.TaskRunnable(this, 14))
    }

    fun setupTabs() {
        // Each TabItem pairs a page fragment class, a title, a type key, and a lambda that builds
        // the tab's custom view; the first two also carry a styled-text builder used for the
        // selected and unselected label.
        val tabs = ArrayList<TabItem>()
        val games = getString(R.string.games)
        tabs.add(TabItem(MyGameFragment::class.java, games, "world", { selected: Boolean ->
            MePagerAdapter.TextSpans.buildStyledText(getString(R.string.games), selected)
        }, { tab: TabLayout.Tab ->
            addTab(tab, MePagerAdapter.TextSpans.buildStyledText(getString(R.string.games), false), selected = true, onSelect = HomeFilterLookup(this))
        }))
        val models = getString(R.string.models)
        tabs.add(TabItem(MineWorkFragment::class.java, models, "work", { selected: Boolean ->
            MePagerAdapter.TextSpans.buildStyledText(getString(R.string.models), selected)
        }, { tab: TabLayout.Tab ->
            addTab(tab, MePagerAdapter.TextSpans.buildStyledText(getString(R.string.models), false), onSelect = ExploreFilterLookup(this))
        }))
        val post = getString(R.string.post)
        tabs.add(TabItem(FeedListFragment::class.java, post, "posts") { tab: TabLayout.Tab ->
            addTab(tab, getString(R.string.post), false, true, false, IgnoreFilterViewA)
        })
        val collects = getString(R.string.collect_collects)
        tabs.add(TabItem(MyCollectionFragment::class.java, collects, "collects") { tab: TabLayout.Tab ->
            addTab(tab, getString(R.string.collect_collects), expanded = true, onSelect = FilterStateApplier(this))
        })
        val tutorial = getString(R.string.tutorial)
        tabs.add(TabItem(CreatorAcademyFragment2::class.java, tutorial, "tutorials") { tab: TabLayout.Tab ->
            addTab(tab, getString(R.string.tutorial), false, true, false, IgnoreFilterViewB)
        })
        val likes = getString(R.string.tab_likes)
        tabs.add(TabItem(MyLikesFragment::class.java, likes, "liked") { tab: TabLayout.Tab ->
            addTab(tab, getString(R.string.tab_likes), false, true, false, IgnoreFilterViewC)
        })
        // Only the item count is compared: if the current adapter already holds six pages,
        // adapter, mediator and listener stay as they are, and onUserChange rebuilds nothing.
        if (binding.mainVpContainer.adapter is MePagerAdapter) {
            val size = tabs.size
            if (size == (binding.mainVpContainer.adapter as MePagerAdapter).itemCount) {
                return
            }
        }
        val adapter = MePagerAdapter(this, tabs)
        // The adapter gets the logged-in user before it is attached.
        adapter.currentUser = LoginModel.userInfo
        binding.mainVpContainer.adapter = adapter
        // The mediator calls this strategy for each tab; it is built from the same list as the
        // adapter, so every tab runs the setup lambda of its own TabItem.
        val strategy = TaggedConsumer(tabs, 11)
        TabLayoutMediator(binding.toolbarTab, binding.mainVpContainer, strategy).attach()
        binding.toolbarTab.removeOnTabSelectedListener(tabSelectedListener)
        binding.toolbarTab.addOnTabSelectedListener(tabSelectedListener)
        // With the limit equal to the tab count, all six pages stay created instead of being
        // rebuilt when swiped away.
        binding.mainVpContainer.offscreenPageLimit = tabs.size
    }

    /**
     * Builds the custom tab view: a CategoryFilterView centered inside a FrameLayout, with click
     * callbacks, optional arrow removal and an optional selected starting state.
     */
    fun addTab(
        tab: TabLayout.Tab,
        text: CharSequence,
        expanded: Boolean = false,
        hideArrow: Boolean = false,
        selected: Boolean = false,
        onSelect: (CategoryFilterView) -> Unit
    ) {
        val context = requireContext()
        val view = CategoryFilterView(context, null)
        view.text = text
        // Wraps the caller's handler so it receives this view when the already-selected filter is
        // clicked.
        view.onSelectClick = { onSelect(view) }
        view.expanded = expanded
        // A click on a filter that is not selected moves the pager to the tab's position, read at
        // click time, so the tab and page stay in step.
        view.onClickWhenNotSelectListener = {
            binding.mainVpContainer.currentItem = tab.position
        }
        // The fixed id is what updateTabView searches for when the selection changes.
        view.id = R.id.category_filter_View
        if (hideArrow) {
            // Removing the compound drawables hides the arrow image, and arrowHidden records that
            // state on the view.
            view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            view.arrowHidden = true
        }
        if (selected) {
            view.isSelected = true
            // A null text refreshes the selected look while keeping the text set above.
            view.updateSelfView(null)
        }
        // Converts dp to pixels with rounding: at density 2.75, 10 dp gives 27.5 + 0.5 = 28 px and
        // 4 dp gives 11 + 0.5 = 11.5, truncated to 11 px.
        val horizontal = (Resources.getSystem().displayMetrics.density * 10 + 0.5f).toInt()
        val vertical = (Resources.getSystem().displayMetrics.density * 4 + 0.5f).toInt()
        view.setPadding(horizontal, vertical, horizontal, vertical)
        // The FrameLayout with centered gravity keeps the wrap-content filter view centered within
        // the tab.
        val container = FrameLayout(requireContext())
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.gravity = Gravity.CENTER
        container.addView(view, params)
        tab.customView = container
    }

    override fun onResume() {
        super.onResume()
        resumeTimestamp = System.currentTimeMillis()
        // A fragment resumed while hidden does not count as shown, so onPause will not report an
        // exit for it.
        isVisibleToUser = !isHidden
        refreshData("reload")
        // The dialog requested by the event is shown here; the flag is cleared even when no
        // activity is attached, so that request is dropped.
        if (pendingVerificationRefresh) {
            activity?.let { GetNewVerificationDialog().showDialogIn(it) }
            pendingVerificationRefresh = false
        }
        binding.headerView.toolBarHeightView.post(androidx.activity.ActionRunnable(this, 12))
        val eventBuilder = TrackEvent("pv")
        eventBuilder.putString("page_name", "me")
        eventBuilder.putString("area", LoginModel.userInfo.region)
        eventBuilder.track()
    }

    /**
     * Reads the current party session to choose between a plain avatar and one with a looping
     * party animation whose tap opens the room.
     */
    fun refreshPartyInfo() {
        val partySession = PartyManager.getInstance().session
        if (partySession == null) {
            binding.headerView.avatarPartyBorder.visibility = View.GONE
            binding.headerView.avatarPartyBadge.visibility = View.GONE
            binding.headerView.avatarPartyLottie.visibility = View.GONE
            // Cancelling stops the infinitely repeating animation started in the other branch from
            // running behind a hidden view.
            binding.headerView.avatarPartyLottie.cancelAnimation()
            val avatar = binding.headerView.avatar
            // Without a party this listener only blocks repeated taps for 500 ms and starts
            // nothing.
            avatar.setOnClickListener {
                if (avatar.isClickable) {
                    avatar.isClickable = false
                    avatar.postDelayed({ avatar.isClickable = true }, 500L)
                }
            }
        } else {
            binding.headerView.avatarPartyBorder.visibility = View.VISIBLE
            binding.headerView.avatarPartyBadge.visibility = View.VISIBLE
            binding.headerView.avatarPartyLottie.visibility = View.VISIBLE
            binding.headerView.avatarPartyLottie.setAnimation("lottie_party_user_header_in_party.json")
            binding.headerView.avatarPartyLottie.repeatCount = LottieDrawable.INFINITE
            binding.headerView.avatarPartyLottie.playAnimation()
            val avatar = binding.headerView.avatar
            avatar.setOnClickListener {
                if (avatar.isClickable) {
                    avatar.isClickable = false
                    // The room id is taken from the session captured when this listener was set,
                    // so the listener is replaced on each refresh to follow a new session.
                    buildUri("/party/room").putExtra("id", partySession.room.id).start(null, null)
                    avatar.postDelayed({ avatar.isClickable = true }, 500L)
                }
            }
        }
    }

    /**
     * A null user leaves every header view unchanged.
     */
    fun refreshInfo(info: UserInfo?) {
        if (info == null) {
            return
        }
        binding.headerView.name.text = info.nickname
        // The shown id is the localized label followed directly by the uid.
        binding.headerView.idContent.text = getString(R.string.id) + info.uid
        binding.headerView.idContent.setOnClickListener(ClickDispatcher(9, info, this))
        binding.headerView.avatar.bindUser(info, true)
        binding.toolbarAvatar.setData(info)
        binding.toolbarTitle.text = info.nickname
        binding.headerView.bigAvatar.loadAvatar(info.uid, info.avatar, R.mipmap.placeholder, true)
        val bio = info.bio
        val expandableText = binding.headerView.expandableText
        // The bio is turned into linked text whose user links open that user's timeline; the
        // lambda checks context because the tap can arrive after the fragment is detached.
        val bioTexts = ChatUiUtils.linkifyBioWithDefaults(bio, expandableText, true, { user: UserInfo ->
            val context = context
            if (context != null) {
                val intent = Intent(context, UserTimelineActivity::class.java)
                intent.putExtra("data", user)
                context.startActivity(intent)
            }
        })
        // An empty bio shows the placeholder and turns the text into a shortcut to the bio page of
        // the profile editor, with the same 500 ms tap lock used elsewhere.
        if (info.bio.isEmpty()) {
            binding.headerView.expandTextView.setText(getString(R.string.no_bio))
            expandableText.setOnClickListener {
                if (expandableText.isClickable) {
                    expandableText.isClickable = false
                    val context = requireContext()
                    val intent = Intent(context, EditProfileActivity::class.java)
                    intent.putExtra("direct_jump_show_page", "bio")
                    startActivity(intent)
                    val event = TrackEvent.clickEvent("me")
                    event.setPageElement("bio_edit")
                    event.track()
                    expandableText.postDelayed({ expandableText.isClickable = true }, 500L)
                }
            }
        } else {
            // Only the first element of the linkify result is shown.
            binding.headerView.expandTextView.setText(bioTexts[0] as CharSequence)
        }
        // The staff row is shown only for a non-empty title.
        binding.headerView.stuffVerificationLl.visibility = if (info.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.headerView.stuffName.text = info.title
        val editPortrait = binding.headerView.changePortraitIv
        editPortrait.visibility = View.VISIBLE
        editPortrait.setOnClickListener {
            if (editPortrait.isClickable) {
                editPortrait.isClickable = false
                // A failure to launch the portrait editor is logged; the tap lock is still
                // released because the delayed reset is posted after the try block.
                try {
                    UnityLauncher.launchPortraitEditor(requireContext())
                } catch (e: Exception) {
                    AppLogger.error("MeFragment", "startEditPortrait error")
                }
                editPortrait.postDelayed({ editPortrait.isClickable = true }, 500L)
            }
        }
        // A missing uid is passed as an empty string.
        binding.headerView.social.socialView.bindLinks("me", LoginModel.userInfo.uid ?: "", info.social_links)
        // Category 1 and 2 show a blue badge for world or model creators, 3 a yellow all-round
        // badge, and any other value hides the row.
        when (info.verif.category) {
            1 -> {
                binding.headerView.creatorVerificationLl.visibility = View.VISIBLE
                binding.headerView.creatorVerifiedName.text = getString(R.string.excellent_world_creator)
                binding.headerView.creatorVerifiedIcon.setImageResource(R.drawable.ic_me_creator_blue)
            }
            2 -> {
                binding.headerView.creatorVerificationLl.visibility = View.VISIBLE
                binding.headerView.creatorVerifiedName.text = getString(R.string.excellent_model_creator)
                binding.headerView.creatorVerifiedIcon.setImageResource(R.drawable.ic_me_creator_blue)
            }
            3 -> {
                binding.headerView.creatorVerificationLl.visibility = View.VISIBLE
                binding.headerView.creatorVerifiedName.text = getString(R.string.excellent_all_round_creator)
                binding.headerView.creatorVerifiedIcon.setImageResource(R.drawable.ic_me_creator_yellow)
            }
            else -> {
                binding.headerView.creatorVerificationLl.visibility = View.GONE
            }
        }
        binding.headerView.creatorVerificationLl.setOnClickListener(ProfileActionClickListener(this, 0))
        // A user whose verification is marked new gets the dialog on every refreshInfo call that
        // carries that mark.
        if (info.verif.new == 1) {
            activity?.let { GetNewVerificationDialog().showDialogIn(it) }
        }

        // Only "boy" picks the boy icon; any other gender value picks the girl icon, and a null or
        // empty gender hides it.
        binding.headerView.ivGender.setImageResource(if (info.gender == "boy") {
            R.drawable.ic_me_header_boy
        } else {
            R.drawable.ic_me_header_girl
        })
        binding.headerView.ivGender.visibility = if (info.gender.isNullOrEmpty()) View.GONE else View.VISIBLE

        val badges = info.badges
        if (badges.isEmpty()) {
            binding.headerView.badgeLl.visibility = View.GONE
        } else {
            binding.headerView.badgeLl.visibility = View.VISIBLE
            binding.headerView.badgeLl.removeAllViews()
            // 最多展示前三个徽章
            val showList = ArrayList<Badge>()
            // Keeps indexes 0 to 2: with five badges the first three are drawn and the remaining
            // two are reachable only through the click handler, which receives the full list.
            badges.forEachIndexed { index, badge ->
                if (index <= 2) {
                    showList.add(badge)
                }
            }
            showList.forEach {
                val image = AppCompatImageView(requireContext(), null)
                val lp = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // 17 dp at density 3 is 51 + 0.5 = 51.5, truncated to 51 px.
                lp.width = (Resources.getSystem().displayMetrics.density * 17 + 0.5f).toInt()
                lp.height = (17 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                lp.marginStart = (5 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                image.layoutParams = lp
                image.loadImageWithTime(it.pic, it.pic)
                binding.headerView.badgeLl.addView(image)
            }
            // The "more" icon is added after the shown badges whenever the list is non-empty, even
            // with three or fewer badges.
            val image = AppCompatImageView(requireContext(), null)
            val lp = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            lp.width = (Resources.getSystem().displayMetrics.density * 16 + 0.5f).toInt()
            lp.height = (16 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
            lp.marginStart = (5 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
            image.layoutParams = lp
            image.setImageResource(R.mipmap.badge_more_icon)
            binding.headerView.badgeLl.addView(image)
            binding.headerView.badgeLl.setOnClickListener(ClickActionHandler(7, this, badges))
        }

        val newBadges = info.new_badges
        if (!newBadges.isNullOrEmpty()) {
            val list = ArrayList<Badge>()
            // Each new badge id is looked up among the user's badges; the break stops at the first
            // match, ids with no match are dropped, and the result keeps the order of new_badges.
            for (badgeId in newBadges) {
                for (badge in info.badges) {
                    if (TextUtils.equals(badgeId, badge.id)) {
                        list.add(badge)
                        break
                    }
                }
            }
            if (list.isNotEmpty()) {
                activity?.let {
                    val dialog = BadgeDialog()
                    // The dialog receives only the matched badges and starts at the first one.
                    dialog.arguments = bundleOf(
                        "badge_list" to list,
                        "current_position" to 0
                    )
                    dialog.showDialogIn(it)
                }
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        isVisibleToUser = !hidden
        if (hidden) {
            // The exit event carries the milliseconds since the last onResume.
            val eventBuilder = TrackEvent("epv")
            eventBuilder.setPageName("me")
            eventBuilder.setPageElement("me_quit")
            eventBuilder.putString("campaign", "me")
            eventBuilder.putString("area", LoginModel.userInfo.region)
            eventBuilder.putLong(System.currentTimeMillis() - resumeTimestamp, "participate_interval")
            eventBuilder.track()
        }
    }

    override fun onPause() {
        super.onPause()
        // Pausing while visible reports the same exit event as hiding: in MainActivity's pager the
        // me page pauses when another tab is chosen or the app goes to the background.
        if (isVisibleToUser) {
            onHiddenChanged(true)
        }
    }

    override fun onDestroyView() {
        // Unregistering before super ends delivery before the view and binding go away.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val topInset = binding.headerView.toolBarHeightView.height
        // The scroll distance at which the header avatar has passed under the toolbar: avatar
        // bottom plus the toolbar spacer height, less 10 dp and the status bar height.
        val endTopOffset = binding.headerView.avatar.bottom + topInset - DensityUtils.dp2px(10f) - StatusBarUtils.getStatusBarHeight()
        // verticalOffset is 0 when the header is fully open and grows more negative while
        // collapsing; the ratio is clamped to 1, so with endTopOffset 400 an offset of -100 gives
        // 0.25 and -500 gives 1.
        val ratio = if (abs(verticalOffset * 1F) / endTopOffset > 1.0f) 1.0f else abs(verticalOffset * 1F) / endTopOffset
        // A floor of 0.01 keeps the color background faintly present once scrolling starts.
        val alpha = if (ratio < 0.01f) 0.01F else ratio
        // At rest the header drawable returns, and the avatar, title and balance visibilities keep
        // whatever the last scroll step set.
        if (verticalOffset == 0) {
            binding.toolbar.setBackgroundResource(R.drawable.bg_me_header)
        } else {
            binding.toolbar.setBackgroundColor(ColorResolver.getColor(R.color.uni_bg_1))
            // Alpha scales 0 to 255: a ratio of 0.25 gives 63.75, truncated to 63.
            binding.toolbar.background.alpha = (alpha * 255).toInt()
            binding.toolbarAvatar.visibility = if (abs(verticalOffset) >= endTopOffset) View.VISIBLE else View.GONE
            binding.toolbarTitle.visibility = if (abs(verticalOffset) >= endTopOffset) View.VISIBLE else View.GONE
            // The balance bar shows only until the threshold is passed and only when purchases are
            // enabled; past the threshold the toolbar avatar and title replace it.
            val showBalance = if (abs(verticalOffset) < endTopOffset) {
                AppConfigHolder.loadAsrConfig()
                AppConfigHolder.asrConfig.enablePurchase
            } else {
                false
            }
            binding.toolbarBalanceBar.visibility = if (showBalance) View.VISIBLE else View.GONE
        }
    }

    fun refreshData(reload: String) {
        // The reason string is passed to the view model unchanged: "first_load" from view
        // creation, "reload" from resume and event subscribers.
        userViewModel.getUserInfo(LoginModel.userInfo.uid!!, reload)
        refreshPartyInfo()
        // Every child fragment that implements Callback gets onComplete on each refresh.
        childFragmentManager.fragments.forEach {
            if (it is Callback) it.onComplete()
        }
        // Each call starts a new balance request and observes it with the view's lifecycle;
        // successful results update the balance text.
        payViewModel.getUserBalance().observe(viewLifecycleOwner) { res ->
            res.onSuccess(BalanceTextUpdater(this))
        }
    }

    fun loadLikesFollows(info: UserInfo?) {
        if (info == null) {
            return
        }
        // Failed responses are ignored, so the displayed counts stay as they were.
        userViewModel.getLikesAndFollows(info.uid ?: "").observe(viewLifecycleOwner) { res ->
            if (res.isSuccess) FollowCountsUpdater(this)(res.data)
        }
    }

    @Subscribe
    fun toBoardEvent(event: CollectPlaceholder) {
        // Switches the pager to the collects page by looking up its type rather than a fixed
        // position.
        val pagerAdapter = binding.mainVpContainer.adapter as MePagerAdapter
        val index = pagerAdapter.data.indexOfFirst { it.type == "collects" }
        binding.mainVpContainer.setCurrentItem(index)
    }

    @Subscribe
    fun showNewVerificationEvent(event: ShowNewVerificationEvent) {
        // Only records the request; the dialog waits for the next onResume so it is shown while
        // the page is active.
        pendingVerificationRefresh = true
    }

    @Subscribe
    fun onModifyName(status: DeleteBudEvent) {
        //传回budId，判断是否是当前绑定的bud
        val budId = status.budEntity.id
        // Refreshes only when the deleted bud is the one bound to the current user;
        // TextUtils.equals also counts two nulls as equal.
        if (TextUtils.equals(budId, LoginModel.userInfo.budid)) {
            refreshData("reload")
        }
    }

    @Subscribe
    fun onUserChange(event: EmptyEvent) {
        // Runs the tab setup again, which replaces the adapter only when the tab count differs.
        setupTabs()
    }

    @Subscribe
    fun quitPartyRoom(event: PartySession.QuitedParty) {
        // Waits 500 ms before reading the party session again, and the null view check skips the
        // refresh if the view was destroyed in the meantime.
        Handler(Looper.getMainLooper()).postDelayed({
            if (view != null) {
                refreshPartyInfo()
            }
        }, 500L)
    }

    @Subscribe
    fun onFollowChange(status: FollowChangedEvent) {
        // A follow change reloads the user and the party state through the shared path.
        refreshData("reload")
        // The header's following count, which refreshData does not load, shows the follow too.
        loadLikesFollows(LoginModel.userInfo)
    }
}
