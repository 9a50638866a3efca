/*
 * Hosts a three-page swiping feed (following, for you, new) under a tab strip, with header buttons
 * for feedback, notifications and friend search, and a post button that slides aside while a page
 * refreshes. Page fragments report refresh and load-more through FeedActionCallback. EventBus
 * events switch pages, clear badges or scroll the current page to the top. Badge numbers come from
 * chatViewModel's unread-follow data and NotificationHelper.pointInfo. updateBadges redraws both
 * counters and tells MainActivity whether to show its feed red point. Everything that touches
 * binding depends on the view built in onViewCreated.
 */
package app.feed.main

import com.cyrerio.uni.business.topic.HotTopicBean

import android.widget.TextView
import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.res.Resources
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnticipateOvershootInterpolator

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.util.set
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager2.adapter.FragmentStateAdapter

import app.event.FriendListChangedEvent

import app.ui.binding.FeedListBinding
import app.ui.binding.TabPagerBinding5

import com.google.android.material.tabs.TabLayoutMediator
import com.cyrerio.uni.R
import com.cyrerio.uni.business.FeedPostSuccessEvent
import com.cyrerio.uni.business.FollowingFeedRead
import com.cyrerio.uni.business.MainActivity
import com.cyrerio.uni.business.FeedTabEvent as RefreshFeedDataEvent
import com.cyrerio.uni.business.chat.viewmodels.ChatViewModel
import com.cyrerio.uni.business.feed.viewmodel.FeedViewModel
import com.cyrerio.uni.business.login.LoginModel

import analytics.TrackEvent

import app.network.support.handleError
import app.network.support.onSuccess

import router.buildUri

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import ui.messages.NotificationHelper

import app.ui4.observe as observeData
import app.feed.main.ViewBindingHiltFragment as BaseBindingFragment

class FeedFragment : BaseBindingFragment<TabPagerBinding5>(), FeedActionCallback {
    private val chatViewModel by viewModels<ChatViewModel>()
    private val feedViewModel by viewModels<FeedViewModel>()
    /**
     * Set from the unread-follow data, reset to 0 by FriendListChangedEvent, and shown by
     * updateBadges in friendsCountBadge.
     */
    private var newFriendCount = 0
    /**
     * Becomes true only in onAnimationEnd, so while an animation is still running it keeps the
     * previous state.
     */
    private var postSendShown = false
    /**
     * Holds the pending delayed hide started by onLoadMore, so a later load-more or a tap on the
     * post button can cancel it.
     */
    private var scrollJob: Job? = null
    /**
     * Wall-clock milliseconds taken at onResume, which onStop uses to report how long the page was
     * in front.
     */
    private var resumeTime = 0L

    /** Titles of the pages, in the order FeedListFragmentAdapter builds them. */
    private val indexLabels = intArrayOf(R.string.tab_following, R.string.tab_for_you, R.string.tab_sort_new)

    /**
     * Builds the page for each position and records it in fragments, so onRefreshFeedData can
     * reach the live page's list. A page created again for the same position replaces the earlier
     * entry.
     */
    inner class FeedListFragmentAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        val fragments = SparseArray<FeedListFragment>()

        override fun getItemCount(): Int {
            return 3
        }

        override fun createFragment(position: Int): Fragment {
            val feedListFragment = FeedListFragment(this@FeedFragment)
            // Each page learns which feed to load from the "source" argument. Any position outside
            // 0..2 would get an empty source, but getItemCount allows only three.
            val source = when (position) {
                0 -> "following"
                1 -> "foru"
                2 -> "new"
                else -> ""
            }
            feedListFragment.arguments = bundleOf("source" to source)
            fragments[position] = feedListFragment
            return feedListFragment
        }
    }

    private fun animateSendButton(view: View, show: Boolean) {
        // Skipping a request for the state already reached prevents restarting an identical
        // animation.
        if (show == postSendShown) return
        // 60dp is turned into whole pixels by rounding with +0.5 and then truncating. For example,
        // at density 2.75 this gives 165.5, which becomes 165px. Hiding animates back to no offset
        // and full opacity.
        val distance = if (show) (60 * Resources.getSystem().displayMetrics.density + 0.5f).toInt().toFloat() else 0f
        val alpha = if (show) 0.5f else 1.0f
        val animator = ObjectAnimator.ofPropertyValuesHolder(
            view, PropertyValuesHolder.ofFloat(View.TRANSLATION_X, distance), PropertyValuesHolder.ofFloat(
                View.ALPHA, alpha
            )
        )
        // Over 300ms, AnticipateOvershootInterpolator pulls back slightly before moving, then
        // overshoots the target.
        animator.setDuration(300).interpolator = AnticipateOvershootInterpolator()
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                postSendShown = show
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        animator.start()
    }

    /**
     * A refresh slides the post button aside and dims it to half opacity.
     */
    override fun onRefresh() {
        animateSendButton(binding.postSend, true)
    }

    /**
     * Each load-more restarts the 2-second timer, so the button comes back only 2 seconds after
     * the most recent load-more.
     */
    override fun onLoadMore() {
        scrollJob?.cancel()
        scrollJob = CoroutineScope(Dispatchers.Main).launch {
            delay(2000)
            animateSendButton(binding.postSend, false)
        }
    }

    override fun lazyLoad() {}

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): TabPagerBinding5 {
        return TabPagerBinding5.inflate(inflater, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onViewCreated, so the subscription outlives view
        // recreation while the fragment exists.
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cleared ads are preloaded again by the next onViewCreated, because that step checks
        // for an empty ad list.
        FeedNativeAdHelper.clear()
    }

    @Subscribe
    fun onFeedPostSuccessEvent(event: FeedPostSuccessEvent) {
        // After a successful post the pager moves, with animation, to the "new" page at index 2.
        binding.featurePager.setCurrentItem(2, true)
    }

    @Subscribe
    fun onFollowingFeedRead(event: FollowingFeedRead) {
        updateFollowingBadge(false)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Badges are redrawn each time the fragment is shown again, with the activity's red
            // point turned off.
            updateBadges(false)
        }
    }

    @Subscribe
    fun onNewFriendRead(event: FriendListChangedEvent) {
        newFriendCount = 0
        binding.friendsCountBadge.isVisible = false
    }

    @Subscribe
    fun onRefreshFeedData(event: RefreshFeedDataEvent) {
        // The adapter is set in onViewCreated. If the current page has no recorded fragment,
        // nothing scrolls.
        val adapter = (binding.featurePager.adapter as FeedListFragmentAdapter)
        val currentItem = binding.featurePager.currentItem
        adapter.fragments[currentItem]?.let {
            (it.binding as FeedListBinding).refreshLayout.recyclerView.smoothScrollToPosition(0)
        }
    }

    override fun onResume() {
        super.onResume()
        resumeTime = System.currentTimeMillis()
        updateBadges(false)
        // Hot topics are fetched again on each resume. Errors are handled with an empty handler,
        // so a failure changes nothing on screen.
        feedViewModel.fetchHotTopicList().observe(viewLifecycleOwner) {
            // The "for you" page's topic row hears of them through HotTopicHandler's event.
            it.onSuccess { topics -> HotTopicHandler(topics as? HotTopicBean) }
            it.handleError { _, _, _ -> }
        }
    }

    override fun onStop() {
        super.onStop()
        TrackEvent("epv").let {
            it.pageName = trackPage
            // The interval is the time in milliseconds between the last onResume and this onStop.
            it.put(System.currentTimeMillis() - resumeTime, "participate_interval")
            it.track()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration happens on the first created view only, and unregistration only happens in
        // onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Ads are preloaded only when the shared list is empty, so a recreated view reuses ads
        // already loaded.
        if (FeedNativeAdHelper.ads.isEmpty()) {
            FeedNativeAdHelper.preload()
        }
        binding.ivFeedback.setOnClickListener {
            buildUri("/feedback").start(null, null)
        }
        binding.ivNotification.setOnClickListener {
            chatViewModel.loadUnreadFollow()
            buildUri("/notification/list").start(null, null)
            TrackEvent("click").apply {
                pageName = trackPage
                pageElement = "notification_list"
            }.track()
        }
        binding.ivNewFriend.setOnClickListener {
            buildUri("/friends/searching").start(null, null)
            TrackEvent("click").apply {
                pageName = trackPage
                pageElement = "find_friends"
            }.track()
        }
        updateBadges(false)
        binding.featurePager.adapter = FeedListFragmentAdapter(this@FeedFragment)
        TabLayoutMediator(binding.featureTab, binding.featurePager) { tab, position ->
            tab.text = getString(indexLabels[position])
            // Each tab shows its label in the tab_text of its own view, which TabStyleListener styles.
            tab.setCustomView(R.layout.tab_text_item)
            ((tab.customView as ConstraintLayout).getViewById(R.id.tab_text) as TextView).text = tab.text
        }.attach()
        binding.featureTab.addOnTabSelectedListener(TabStyleListener())
        // The pager opens on "for you" without animation. An offscreen limit of 2 keeps all three
        // pages alive whichever one is current.
        binding.featurePager.setCurrentItem(1, false)
        binding.featurePager.offscreenPageLimit = 2
        binding.postSend.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Taps are debounced by making the button unclickable for 500ms, so repeat taps in
                // that window return early.
                if (!v.isClickable) return
                v.isClickable = false
                this@FeedFragment.apply {
                    // While the button is slid aside, a tap brings it back and cancels any pending
                    // delayed hide. Otherwise the tap opens the post composer.
                    if (postSendShown) {
                        scrollJob?.cancel()
                        animateSendButton(binding.postSend, false)
                    } else {
                        buildUri("/feed/post").start(null, null)
                        TrackEvent("click").apply {
                            pageName = trackPage
                            pageElement = "feed_CTA_post"
                        }.track()
                    }
                }
                v.postDelayed(Runnable { v.isClickable = true }, 500)
            }
        })
        // New unread-follow data updates the friend count and redraws both badges.
        observeData(this, chatViewModel.unreadFollow) {
            newFriendCount = it.new
            updateBadges(false)
        }
        // The following badge turns on only when the newest item is newer than the last scan time
        // saved when the following list last loaded. If nothing was saved, the default of 0 makes any item count as
        // new.
        observeData(this, feedViewModel.feedsLiveData) {
            val data = it.data
            if (data.isNotEmpty()) {
                // The newest item's create_ts is compared with the saved scan time. For example, a
                // saved 1000 and a newest item at 1200 turn the badge on, while an equal or later
                // saved time turns it off. An empty list leaves the badge as it was.
                val time = data.first().create_ts
                val lastScanTime = NotificationHelper.mmkv().getLong("following_feed_time", 0L)
                if (lastScanTime < time) {
                    updateFollowingBadge(true)
                } else updateFollowingBadge(false)
            }
        }
        chatViewModel.loadUnreadFollow()
        // Loads page 1 of the following feed, which drives the feedsLiveData observer above.
        feedViewModel.loadFeeds("following", 1)
        TrackEvent("pv").apply {
            pageName = trackPage
        }.track()
    }

    private fun updateFollowingBadge(show: Boolean) {
        (binding.featureTab.getTabAt(0)?.customView as? ConstraintLayout)?.let {
            val newBadgeView = it.getViewById(R.id.red_new)
            newBadgeView.isVisible = show
        }
        // The activity's feed red point follows the same flag as the tab dot.
        updateBadges(show)
    }

    val trackPage: String
        get() {
            return StringBuilder("feed_piazza_").apply {
                // Any page other than index 0, including "new", reports as for_you.
                append(if (binding.featurePager.currentItem == 0) "following" else "for_you")
            }.toString()
        }

    private fun updateBadges(showRedPoint: Boolean) {
        // Counts above 99 show as "99+". For example, 150 becomes "99+", while 42 stays "42". The
        // badge is hidden unless the count is above 0.
        var text = "$newFriendCount"
        try {
            if (text.toInt() > 99) {
                text = "99+"
            }
        } catch (e: Exception) {
        }
        binding.friendsCountBadge.apply {
            this.text = text
            this.isVisible = newFriendCount > 0
        }
        // The notification badge uses the same 99+ cap and visibility rule, taking its count from
        // NotificationHelper.pointInfo.point_num.
        var text2 = "${NotificationHelper.pointInfo.point_num}"
        try {
            if (text2.toInt() > 99) {
                text2 = "99+"
            }
        } catch (e: Exception) {
        }
        binding.notificationCountBadge.apply {
            this.text = text2
            this.isVisible = NotificationHelper.pointInfo.point_num > 0
        }
        (activity as? MainActivity)?.showFeedRedPoint(showRedPoint)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
