/*
 * Hosts the store screen: a three-page ViewPager2 of StoreFeatureParentFragment pages (following,
 * for you, new) joined to a TabLayout, plus search and bag icons that open other activities.
 * MyPagerAdapter records each page it creates in fragmentCache, keyed by position. The refresh
 * event, onResume tracking, StorePageChangeCallback and the search click all read that cache to
 * reach the shown page and its current tab data. EventBus is registered in onViewCreated and
 * unregistered in onDestroyView. onResume stamps resumeTimeMillis, and the leave event sent from
 * onHiddenChanged or onPause measures time on screen from that stamp.
 */
package com.cyrerio.uni.business.feature

import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import analytics.TrackEvent
import app.ui4.playBounceAnimation
import app.ui.binding.HomeTabsBinding as FeatureListBinding
import app.ui.binding.NestedTabsBinding
import app.ui.binding.TabPagerBinding
import app.ui.binding.TextRowBinding
import androidx.core.os.bundleOf
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.cyrerio.uni.R
import com.cyrerio.uni.business.FeatureTabEvent
import com.cyrerio.uni.business.feature.FeatureTabs.CreateType
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.search.SearchActivity
import app.feature.tracking.HomeFeedTab
import app.feature.tracking.NativeAdHelper
import app.feature.tracking.TabTypefaceListener
import common.TrackingFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.bud.util.KvUtil
import com.cyrerio.uni.business.FollowStatusChange as FollowChangeEvent
import ui.messages.NotificationHelper
import androidx.viewbinding.ViewBinding
import java.util.Locale

class FeatureFragment : TrackingFragment(), PositionProvider {
    /**
     * StorePageChangeCallback reads and increments this counter, and it only raises it from 0 to
     * 1.
     */
    var pageSelectCount = 0
    /**
     * Only raised on the first resume, so it moves from 0 to 1 once and then stays at 1.
     */
    private var resumeCount = 0

    /**
     * Maps a pager position to a page kind (1 for you, 2 new, anything else following). It is
     * assigned in onViewCreated before the adapter exists, because createFragment reads it.
     */
    private lateinit var tagList: List<Int>

    /**
     * Stays null until onViewCreated, and stays null for good if there was no activity then; every
     * reader falls back when it is null.
     */
    var pagerAdapter: MyPagerAdapter? = null

    /**
     * Set on each resume and used as the start of the participate_interval value in the leave
     * event.
     */
    private var resumeTimeMillis = 0L
    private var isVisibleToUser = false

    /**
     * Any follow status change re-evaluates the dot on the Following tab.
     */
    @Subscribe
    fun newFollowChange(followChangeEvent: FollowChangeEvent) {
        updateNewBadge()
    }


    override fun onDestroyView() {
        // Pairs with the register call in onViewCreated, so that events are not delivered to a
        // fragment whose view is gone.
        EventBus.getDefault().unregister(this)
        NativeAdHelper.clear()
        super.onDestroyView()
    }

    /**
     * isVisibleToUser is set here and on resume, so onPause sends the leave event while the page
     * is shown.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        isVisibleToUser = !hidden
        if (hidden) {
            val quitEvent = TrackEvent("epv")
            quitEvent.pageName("store")
            quitEvent.pageElement("model_quit")
            quitEvent.putString("campaign", "store")
            quitEvent.param("area", LoginModel.userInfo.region)
            // The value comes first and the key second in this call; for example, a resume at
            // 10000 ms and a hide at 25000 ms reports 15000.
            quitEvent.putLong(
                System.currentTimeMillis() - this.resumeTimeMillis,
                "participate_interval"
            )
            quitEvent.track()
        }
    }

    @Subscribe
    fun onRefreshModelsData(event: FeatureTabEvent) {
        // With no adapter there are no pages yet, so there is nothing to scroll.
        val pagerAdapter = this.pagerAdapter ?: return
        val storeFeatureParentFragment: StoreFeatureParentFragment? =
            pagerAdapter.fragmentCache[(this.binding as TabPagerBinding).pager.getCurrentItem()]
        if (storeFeatureParentFragment != null) {
            // Goes one level deeper, into the parent page's own nested pager, to reach the list
            // fragment it currently shows.
            val fragment = (storeFeatureParentFragment.binding as NestedTabsBinding).pager
                .getAdapter() as StoreFeatureParentFragment.TabPagerAdapter

            val fragment2 =
                fragment.fragmentsByPosition[(storeFeatureParentFragment.binding as NestedTabsBinding).pager.getCurrentItem()]
            // Scrolls that visible list back to its first item; if the nested page is not cached,
            // nothing happens.
            if (fragment2 != null) {
                (fragment2.binding as FeatureListBinding).uniListView.recyclerView.smoothScrollToPosition(0)
            }
        }
    }






    override fun onResume() {
        super.onResume()
        this.resumeTimeMillis = System.currentTimeMillis()
        this.isVisibleToUser = !isHidden
        // The first resume skips tracking and only sets resumeCount to 1 (see the end of the
        // method); every later resume reports a page view and returns early.
        val i = this.resumeCount
        if (i != 0) {
            val createEvent = TrackEvent.pv("store")
            createEvent.putString("campaign", "model")
            val position = (this.binding as TabPagerBinding).pager.getCurrentItem()
            // Positions follow the tab order built in onViewCreated: 1 is for_you, 2 is new, and 0
            // or anything else is following.
            createEvent.subpageName(
                if (position == 1)
                    "for_you"
                else
                    if (position == 2)
                        "new"
                    else
                        "following"
            )
            // Finds the CreateType whose code equals the shown page's current tab category, using
            // MODEL when none matches. It then folds WORLD_GAME into CLOTHING and WORLD_WORLD into
            // MODEL, and sends the lowercased label. "All" is used when there is no adapter, no
            // cached page or no tab data.
            createEvent.param(
                "tab",
                (if (pagerAdapter != null)
                    pagerAdapter!!.fragmentCache[(binding as TabPagerBinding).pager.getCurrentItem()]
                        ?.currentTabData
                        ?.let {
                            CreateType.entries.toTypedArray().find { createType ->
                                createType.code == it.category
                            } ?: CreateType.MODEL
                        }?.let {
                            if (it == CreateType.WORLD_GAME) {
                                CreateType.CLOTHING
                            } else if (it == CreateType.WORLD_WORLD) {
                                CreateType.MODEL
                            } else {
                                it
                            }
                        }?.label ?: "All"
                else
                    "All").lowercase(Locale.getDefault())
            )
            createEvent.track()
            return
        }
        this.resumeCount = i + 1
    }

    override fun onPause() {
        super.onPause()
        // Sends the leave event on pause (another tab chosen, or the app sent to the background)
        // and clears isVisibleToUser, so a later hide does not report it twice.
        if (this.isVisibleToUser) {
            onHiddenChanged(true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        // Preloads native ads only when none are held; onDestroyView clears them again.
        if (NativeAdHelper.ads.isEmpty()) {
            NativeAdHelper.preload()
        }
        // Without an activity the pager and tabs are left unset, but the icon listeners below are
        // still attached.
        if (getActivity() != null) {
            tagList = listOf(0, 1, 2)
            val fragments =
                listOf(
                    getString(R.string.following),
                    getString(R.string.for_you),
                    getString(R.string.new_)
                )

            // The item count equals the number of titles, so positions 0 to 2 line up with tagList
            // and with the titles list.
            pagerAdapter = MyPagerAdapter(this, fragments.size)
            (this.binding as TabPagerBinding).pager.setAdapter(this.pagerAdapter)
            (this.binding as TabPagerBinding).pager.setOffscreenPageLimit(1)
            // The callback is registered before the saved page is restored below, so it sees that
            // selection as well.
            val pageChangeCallback = StorePageChangeCallback(this)
            (this.binding as TabPagerBinding).pager.registerOnPageChangeCallback(pageChangeCallback)
            // The arguments are autoRefresh false and smoothScroll true; the lambda builds each
            // tab's custom view from the same title list the adapter size is based on.
            TabLayoutMediator(
                (this.binding as TabPagerBinding).tabs,
                (this.binding as TabPagerBinding).pager,
                false,
                true,
                { tab, position ->
                    tab.text = fragments[position]
                    // The title sits in a store tab item whose binding rides in the tag, where the
                    // typeface listener and the Following badge (updateNewBadge) read it.
                    val item = layoutInflater.inflate(R.layout.store_top_tab_item, (this.binding as TabPagerBinding).tabs, false) as ConstraintLayout
                    val row = TextRowBinding(item, item.findViewById(R.id.divider), item.findViewById(R.id.label))
                    row.label.text = fragments[position]
                    tab.customView = item
                    tab.tag = row
                }
            ).attach()
            // Must run after attach, because only then does tab 0 carry the TextRowBinding tag it
            // reads.
            updateNewBadge()
            (this.binding as TabPagerBinding).tabs.addOnTabSelectedListener(TabTypefaceListener())
            // Restores the saved page without animation; DEFAULT_INDEX (0, Following) is used when
            // nothing is stored.
            val lastIndex =
                KvUtil.getInt("last_store_index", DEFAULT_INDEX)
            (this.binding as TabPagerBinding).pager.setCurrentItem(lastIndex, false)
        }

        val storeSearch = (this.binding as TabPagerBinding).closeIcon
        storeSearch.setOnClickListener(StoreSearchClickListener(storeSearch, this))

        val storeBag = (this.binding as TabPagerBinding).backIcon
        storeBag.setOnClickListener(StoreBagClickListener(storeBag, this))
    }

    override fun getPosition(): Int {
        // Before the view is ready there is no pager to ask, so the following page index is
        // reported.
        return if (!isViewReady()) DEFAULT_INDEX else (this.binding as TabPagerBinding).pager.getCurrentItem()
    }

    override fun onBlankActionClick() {
    }

    override fun createViewBinding(layoutInflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        // Inflates the layout and checks the required views in the order bag, pager, search, tabs,
        // title bar, then throws NullPointerException naming the first one that is absent.
        val rootView = layoutInflater.inflate(R.layout.fragment_store, container, false)
        val storeBag = ViewBindings.findChildViewById<View>(rootView, R.id.store_bag) as ImageView?
        if (storeBag != null) {
            val storePager = ViewBindings.findChildViewById<View>(rootView, R.id.store_pager) as ViewPager2?
            if (storePager != null) {
                val storeSearch = ViewBindings.findChildViewById<View>(rootView, R.id.store_search) as ImageView?
                if (storeSearch != null) {
                    val storeTabs = ViewBindings.findChildViewById<View>(rootView, R.id.store_tab) as TabLayout?
                    if (storeTabs != null) {
                        // The title bar only has to exist; it is not passed into the binding.
                        if (ViewBindings.findChildViewById<View>(rootView, R.id.store_title_bar) as ConstraintLayout? != null) {
                            return TabPagerBinding(
                                rootView as ConstraintLayout,
                                storeBag,
                                storePager,
                                storeSearch,
                                storeTabs
                            )
                        }
                        val resourceName = rootView.resources.getResourceName(R.id.store_title_bar)
                        throw NullPointerException("Missing required view with ID: $resourceName")
                    }
                    val resourceName = rootView.resources.getResourceName(R.id.store_tab)
                    throw NullPointerException("Missing required view with ID: $resourceName")
                }
                val resourceName = rootView.resources.getResourceName(R.id.store_search)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
            val resourceName = rootView.resources.getResourceName(R.id.store_pager)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val resourceName = rootView.resources.getResourceName(R.id.store_bag)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    fun updateNewBadge() {
        // Tab 0 is the Following tab, and its tag is the TextRowBinding that the mediator stored.
        val tabTag = (binding as TabPagerBinding).tabs
            .getTabAt(DEFAULT_INDEX)
            ?.tag
        // The safe cast leaves the badge untouched when tabs have not been attached yet and the
        // tag is still null.
        val textRowBinding = tabTag as? TextRowBinding
        if (textRowBinding != null) {
            // The divider view acts as the badge and is shown only while the stored notification
            // flag is true; it is hidden when the flag is missing.
            textRowBinding.divider.visibility =
                if (!NotificationHelper.mmkv().getBoolean(
                        NotificationHelper.pointFlagKey(
                            NotificationHelper.pointType
                        ), false
                    )
                ) View.GONE else View.VISIBLE
        }
    }

    /**
     * Creates the outer pages and records each one in fragmentCache so that the rest of the
     * fragment can reach them by position.
     */
    inner class MyPagerAdapter(fragment: Fragment, val tabCount: Int) : FragmentStateAdapter(fragment) {
        val fragmentCache = SparseArray<StoreFeatureParentFragment>()
        override fun createFragment(position: Int): Fragment {
            val fragmentTag = tagList[position]
            val fragment = if (fragmentTag == 1) {
                StoreFeatureParentFragment.Factory.newInstance(HomeFeedTab.FOY_YOU).apply {
                    // Adds a from source to the page's arguments; if newInstance set no arguments,
                    // nothing is added.
                    arguments?.putAll(bundleOf("from" to "store_for_you"))
                }
            } else if (fragmentTag == 2) {
                StoreFeatureParentFragment.Factory.newInstance(HomeFeedTab.NEW).apply {
                    arguments?.putAll(bundleOf("from" to "store_new"))
                }
            } else {
                StoreFeatureParentFragment.Factory.newInstance(HomeFeedTab.FOLLOWING).apply {
                    arguments?.putAll(bundleOf("from" to "store_following"))
                }
            }
            // Overwrites any earlier entry for the same position, so the cache holds the most
            // recently created page.
            fragmentCache.put(position, fragment)
            // Gives the child page a link back to this fragment as its tab selector.
            fragment.tabSelector = this@FeatureFragment
            return fragment
        }

        override fun getItemCount(): Int {
            return tabCount
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0

    }

    class StoreBagClickListener(private val icon: ImageView, private val fragment: FeatureFragment) : View.OnClickListener {
        override fun onClick(v: View) {
            // Clickability works as a lock, so taps within 500 ms of the last accepted one are
            // ignored.
            if (icon.isClickable) {
                icon.isClickable = false
                v.playBounceAnimation()
                val intent = Intent(fragment.requireContext(), InventoryActivity::class.java)
                intent.putExtra("uid", LoginModel.userInfo.uid)
                fragment.startActivity(intent)
                val clickEvent = TrackEvent.click("store")
                clickEvent.pageElement("mine")
                clickEvent.track()
                // Unlocks the icon after 500 ms.
                icon.postDelayed(FeatureFragment.StoreBagClickListener.BagClickResetRunnable(icon), 500)
            }
        }

        class BagClickResetRunnable(private val icon: View) : Runnable {
            override fun run() {
                icon.isClickable = true
            }
        }
    }

    class StoreSearchClickListener(private val icon: ImageView, private val fragment: FeatureFragment) : View.OnClickListener {
        override fun onClick(v: View) {
            if (icon.isClickable) {
                icon.isClickable = false
                v.playBounceAnimation()
                val intent =
                    Intent(fragment.requireContext(), SearchActivity::class.java)
                        .putExtra("sub_page_name", "store")
                        .putExtra("type", 1)
                // Uses the same category-to-CreateType mapping as onResume, but falls back to
                // WORK_ALL instead of the label "All" when there is no adapter, no cached page or
                // no tab data.
                val fragmentData: CreateType =
                    fragment.pagerAdapter?.fragmentCache?.get((fragment.binding as TabPagerBinding).pager.currentItem)
                        ?.currentTabData
                        ?.let { data ->
                            CreateType.entries.toTypedArray().find {
                                it.code == data.category
                            } ?:
                            CreateType.MODEL
                        }?.let {
                            if (it == CreateType.WORLD_GAME) {
                                CreateType.CLOTHING
                            } else if (it == CreateType.WORLD_WORLD) {
                                CreateType.MODEL
                            } else {
                                it
                            }
                        } ?: CreateType.WORK_ALL
                fragment.startActivity(
                    intent.putExtra(
                        "work_type", fragmentData
                    )
                )
                val clickEvent = TrackEvent("click")
                clickEvent.param("page_name", "search")
                clickEvent.param("campaign", "search")
                clickEvent.param("page_element", "search_entrance")
                clickEvent.param("source", "model")
                clickEvent.track()
                // Unlocks the search icon after 500 ms, as the bag icon does.
                icon.postDelayed(SearchClickResetRunnable(icon), 500L)
            }
        }

        class SearchClickResetRunnable(private val icon: View) : Runnable {
            override fun run() {
                icon.isClickable = true
            }
        }
    }

}
