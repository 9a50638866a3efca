/*
 * Hosts a horizontal pager of store category pages under one top-level feed tab, with a tab strip
 * that shows an icon and title for each category. The fixed tab list sets the page order, and the
 * adapter builds a list page per category, except the board category, which gets a boards page.
 * Selecting a page restyles the tab views and can switch the new list page into loading, while
 * lifecycle callbacks turn loading off and on as child pages pause and resume. Selecting a tab
 * sends a click event. When the view is created, the page for the last saved category is restored
 * if the saved index matches this fragment's feed tab.
 */
package com.cyrerio.uni.business.feature

import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.NestedTabsBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.cyrerio.uni.R
import com.cyrerio.uni.business.feature.FeatureTabs.CreateType as FeatureCategory
import com.cyrerio.uni.business.login.LoginModel
import app.collection.ui.ForYouBoardsFragment
import analytics.TrackEvent
import androidx.core.os.bundleOf
import app.feature.tracking.BaseTabFragment
import app.feature.tracking.HomeFeedTab
import app.ui6.ColorResolver.resolveColor as colorRes
import app.bud.util.KvUtil

/**
 * 说明：存放具体商店一级tab下的 二级tab 和 列表
 */
class StoreFeatureParentFragment : BaseTabFragment<NestedTabsBinding>() {

    companion object {
        /**
         * Page used when the saved category matches no tab.
         */
        private const val DEFAULT_INDEX = 0
    }

    private val featureTypeLazy = lazy {
        // Missing arguments or a missing key fall back to FOY_YOU. A name that is not a
        // HomeFeedTab constant makes valueOf throw. Factory.newInstance writes the name under this
        // same key.
        HomeFeedTab.valueOf(arguments?.getString("feature_type", "FOY_YOU") ?: "FOY_YOU")
    }
    val featureType: HomeFeedTab by featureTypeLazy

    private val tabListLazy = lazy {
        // The list order sets the page positions. The third value is the category code. It is
        // passed to each list page and matched against the saved category, and code 1000 selects
        // the boards page. Codes do not follow position: VEHICLE at index 5 has code 8.
        arrayListOf(
            StoreFeatureParentTabData(
                FeatureCategory.WORK_ALL.title,
                FeatureCategory.WORK_ALL.iconRes,
                0,
            ),
            StoreFeatureParentTabData(
                FeatureCategory.MODEL.title,
                FeatureCategory.MODEL.iconRes,
                1
            ),
            StoreFeatureParentTabData(
                FeatureCategory.SCRIPTS.title,
                FeatureCategory.SCRIPTS.iconRes,
                1001
            ),
            StoreFeatureParentTabData(
                FeatureCategory.BOARD.title,
                FeatureCategory.BOARD.iconRes,
                1000,
            ),
            StoreFeatureParentTabData(
                FeatureCategory.PICTURE.title,
                FeatureCategory.PICTURE.iconRes,
                6
            ),
            StoreFeatureParentTabData(
                FeatureCategory.VEHICLE.title,
                FeatureCategory.VEHICLE.iconRes,
                8
            ),
            StoreFeatureParentTabData(
                FeatureCategory.WEAPON.title,
                FeatureCategory.WEAPON.iconRes,
                3
            ),
            StoreFeatureParentTabData(
                FeatureCategory.CLOTHING.title,
                FeatureCategory.CLOTHING.iconRes,
                2
            ),
            StoreFeatureParentTabData(
                FeatureCategory.BODY.title,
                FeatureCategory.BODY.iconRes,
                4
            ),
            StoreFeatureParentTabData(
                FeatureCategory.ANIMATION.title,
                FeatureCategory.ANIMATION.iconRes,
                5
            ),
            StoreFeatureParentTabData(
                FeatureCategory.CLIP.title,
                FeatureCategory.CLIP.iconRes,
                9,
            ),
            StoreFeatureParentTabData(
                FeatureCategory.UI.title,
                FeatureCategory.UI.iconRes,
                12,
            ),
            StoreFeatureParentTabData(
                FeatureCategory.TEXTURE.title,
                FeatureCategory.TEXTURE.iconRes,
                7
            ),
        )
    }
    val tabs by tabListLazy

    /**
     * Reads the pager through binding, so it only works while the view exists.
     */
    val currentTabData: StoreFeatureParentTabData
        get() = tabs[binding.pager.currentItem]

    /**
     * Set from outside. When it is null, the page callback treats the parent position as 0.
     */
    var tabSelector: PositionProvider? = null

    /**
     * Filled by the tab mediator, keyed by page position, and read by the highlight loops in the
     * page callback.
     */
    private val tabViews = SparseArray<View>()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        NestedTabsBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Kept as a local so the page callback can reach fragmentsByPosition.
        val adapter = TabPagerAdapter(this, tabs)
        binding.pager.adapter = adapter
        binding.pager.offscreenPageLimit = 1

        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                val category = tabs[position].category.getFeatureCategoryByValue()

                when (category) {
                    FeatureCategory.WORLD_GAME -> {
                    }
                    FeatureCategory.WORK_ALL,
                    FeatureCategory.WORLD_WORLD-> {
                    }
                    else -> {
                    }
                }
                
                // Maps the parent selector position to a feed tab: 1 gives NEW, 2 gives FOLLOWING,
                // and anything else, including a null selector, gives FOY_YOU. Loading is started
                // on the newly selected page only when that tab equals this fragment's
                // featureType. Only list pages are in the map, so the boards page at position 3
                // gets no call here.
                when(tabSelector?.getPosition() ?: 0) {
                    1 -> HomeFeedTab.NEW
                    2 -> HomeFeedTab.FOLLOWING
                    else -> HomeFeedTab.FOY_YOU
                }.apply {
                    if (featureType == this) {
                        adapter.fragmentsByPosition[position]?.setLoading(true)
                    }
                }

                // Iterating by size with get(i) relies on keys 0..n-1 all being present. The
                // selected tab gets full alpha and uni_main_1; every other tab gets 0.6 alpha and
                // text_color_2.
                for (i in 0 until tabViews.size()) {
                    if (position == i) {
                        tabViews.get(i).apply {
                            findViewById<ImageView>(R.id.iv_tab).alpha = 1f
                            findViewById<TextView>(R.id.tv_tab_title).alpha = 1f
                            findViewById<TextView>(R.id.tv_tab_title).setTextColor(colorRes(R.color.uni_main_1))
                        }
                    } else {
                        tabViews.get(i).apply {
                            findViewById<ImageView>(R.id.iv_tab).alpha = .6f
                            findViewById<TextView>(R.id.tv_tab_title).alpha = .6f
                            findViewById<TextView>(R.id.tv_tab_title).setTextColor(colorRes(R.color.text_color_2))
                        }
                    }
                }
                
                // On the all-works page, the loop above dims the other tabs, and this loop then
                // sets them back to full alpha while keeping text_color_2. So only the title color
                // marks the selection there.
                if (position == 0) {
                    for (i in 1 until tabViews.size()) {
                        tabViews.get(i).apply {
                            findViewById<ImageView>(R.id.iv_tab).alpha = 1f
                            findViewById<TextView>(R.id.tv_tab_title).alpha = 1f
                            findViewById<TextView>(R.id.tv_tab_title).setTextColor(colorRes(R.color.text_color_2))
                        }
                    }
                }
            }
        })

        // Each tab's tag holds its page position. The selection listener casts it back to Int to
        // look up the category. Its view shows the category's icon and title, kept in tabViews by
        // position for the highlight above.
        TabLayoutMediator(binding.tabLayout, binding.pager, false, false) { tab: TabLayout.Tab, p: Int ->
            tab.tag = p
            // The tab layout is passed as the parent only to resolve layout params; attachToRoot
            // is false, so the mediator attaches the view as the tab's custom view.
            tab.customView = layoutInflater.inflate(R.layout.store_feature_tab_item, binding.tabLayout, false).apply {
                findViewById<ImageView>(R.id.iv_tab).setImageResource(tabs[p].icon)
                findViewById<TextView>(R.id.tv_tab_title).text = tabs[p].title
            }
            tabViews.put(p, tab.customView)
        }.attach()

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                TrackEvent.clickEvent("store").apply {
                    setSubPageName(featureType.key)
                    putString("area", LoginModel.userInfo.region)
                    val category = tabs[tab?.tag as Int].category.getFeatureCategoryByValue()
                    // WORLD_GAME、WORLD_WORLD 映射为其他分类上报
                    val trackCategory = when (category) {
                        FeatureCategory.WORLD_GAME -> FeatureCategory.CLOTHING
                        FeatureCategory.WORLD_WORLD -> FeatureCategory.MODEL
                        else -> category
                    }
                    putString("tab", trackCategory.trackName)
                    track()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        // 子列表页暂停/恢复时切换加载状态
        childFragmentManager.registerFragmentLifecycleCallbacks(PageLifecycleCallbacks(), false)

        // 渲染上一次选择的页面
        if (KvUtil.getInt("last_store_index", 0) == featureType.order) {
            val lastPlayCategory = KvUtil.getInt("last_store_category", 0)
            val currentFeatureIndex = tabs.indexOfFirst { it.category == lastPlayCategory }
            binding.pager.setCurrentItem(if (currentFeatureIndex < 0) DEFAULT_INDEX else currentFeatureIndex, false)
        }
    }

    override fun initData() {}

    inner class TabPagerAdapter(fragment: Fragment, dataList: ArrayList<StoreFeatureParentTabData>) :
        FragmentStateAdapter(fragment) {

        /**
         * The adapter's page count and category codes come from this list, which is the fragment's
         * tabs.
         */
        val tabDataList: List<StoreFeatureParentTabData> = dataList

        /**
         * Holds only list pages, put here when createFragment builds them and replaced when a
         * position is rebuilt; nothing in this class removes entries.
         */
        val fragmentsByPosition = SparseArray<FeatureListFragment>()

        override fun getItemCount() = tabDataList.size

        override fun createFragment(position: Int): Fragment {
            // Collapses the feed tab ordinal to a page type: 0 stays 0, 1 stays 1, and every later
            // ordinal becomes 2.
            val pageType = when (featureType.ordinal) {
                0 -> 0
                1 -> 1
                else -> 2
            }
            // The boards page receives no category argument and is not added to
            // fragmentsByPosition.
            return if (tabDataList[position].category == 1000) {
                ForYouBoardsFragment().apply {
                    arguments = bundleOf(
                            "from" to "store_${featureType.key}",
                            "page_type" to pageType,
                            "sub_page_name" to featureType.key,
                    )
                }
            } else {
                FeatureListFragment().apply {
                    arguments = bundleOf(
                            "from" to "store_${featureType.key}",
                            "category" to tabDataList[position].category,
                            "page_type" to pageType,
                            "sub_page_name" to featureType.key,
                    )

                    fragmentsByPosition.put(position, this)
                }
            }
        }
    }

    /**
     * Pausing a list page turns its loading off and resuming turns it back on. Other fragment
     * types are ignored.
     */
    class PageLifecycleCallbacks: FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
            super.onFragmentPaused(fm, f)
            if (f is FeatureListFragment) {
                f.setLoading(false)
            }
        }


        override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
            super.onFragmentResumed(fm, f)
            if (f is FeatureListFragment) {
                f.setLoading(true)
            }
        }
    }
    
    object Factory {
        @JvmStatic
        fun newInstance(featureType: HomeFeedTab): StoreFeatureParentFragment {
            // Stores the enum name, which featureTypeLazy turns back into a HomeFeedTab with
            // valueOf.
            val args = Bundle().apply { putString("feature_type", featureType.name) }
            return StoreFeatureParentFragment().apply { arguments = args }
        }
    }

}
