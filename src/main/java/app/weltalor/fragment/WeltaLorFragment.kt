/*
 * Hosts a two-page ViewPager2 with liked and visited tabs for the user id passed in arguments, and
 * sends page-view events. onViewCreated builds the adapter, links tabs to pages with
 * TabLayoutMediator, attaches TabSelectListener and only then picks the start page. Later tab
 * selections are tracked through that listener. TabPagerAdapter reads this fragment's tagList, uid
 * and source to choose and configure each page. createBinding inflates the layout and builds
 * TabPagerBinding2 by hand.
 */
package app.weltalor.fragment

import analytics.TrackEvent
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.profile.ProfileBudFragment
import app.ui.binding.TabPagerBinding2
import app.ui6.BaseFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import feed2.LikesWorldsFragment
import app.feed.liked.BaseListFragment

class WeltaLorFragment : BaseListFragment<ViewBinding>() {

    private val tabBuffer = arrayListOf<String>()

    /**
     * Set only inside onViewCreated's activity block, so these stay uninitialised if no activity
     * is attached.
     */
    lateinit var pagerAdapter: TabPagerAdapter
    lateinit var tabTextList: List<String>
    lateinit var tagList: List<Int>

    /**
     * Both fallbacks give 0: no arguments gives 0, and a missing key gives NO_TAB, which is 0.
     */
    private val defaultPos by lazy { arguments?.getInt("default_pos", NO_TAB) ?: 0 }
    /**
     * Empty when absent. The same id goes into a new UserInfo for every page.
     */
    private val uid by lazy { arguments?.getString("uid") ?: "" }
    private val source by lazy { arguments?.getString("source") ?: "" }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tab and pager setup runs only while attached to an activity. The back button listener
        // below is set either way.
        activity?.let {
            tabBuffer.clear()
            // Parallel to tabTextList. Position 0 has tag NO_TAB and becomes the liked page.
            // Position 1 has tag 1 and becomes the visited page.
            tagList = listOf(NO_TAB, 1)
            tabTextList = listOf(getString(R.string.liked), getString(R.string.visited))

            pagerAdapter = TabPagerAdapter(this@WeltaLorFragment, tabTextList.size)
            (binding as TabPagerBinding2).container.adapter = pagerAdapter

            TabLayoutMediator(
                (binding as TabPagerBinding2).tab,
                (binding as TabPagerBinding2).container,
                TabLayoutMediator.TabConfigurationStrategy { tab, position -> tab.text = tabTextList[position] }
            ).attach()

            (binding as TabPagerBinding2).tab.addOnTabSelectedListener(TabSelectListener(this))

            (binding as TabPagerBinding2).container.currentItem =
                if (defaultPos >= tabTextList.size) NO_TAB else defaultPos

            // Page 0 is already the selected tab after attach, so setting currentItem to 0 fires
            // no TabSelectListener callback and the liked view is sent here instead. A start on
            // page 1 is reported by the listener.
            if (defaultPos == NO_TAB) {
                trackTabView("liked")
            }
        }

        (binding as TabPagerBinding2).back.setOnClickListener { activity?.finish() }
    }

    /**
     * Intentionally empty; each child page handles its own loading.
     */
    override fun lazyLoad() {}

    /**
     * Looks up the pager, then the back button, then the tab layout. The first one missing throws
     * NullPointerException naming its resource. The root view is cast to ConstraintLayout.
     */
    override fun createBinding(inflater: LayoutInflater, root: ViewGroup?): ViewBinding {
        val rootView = inflater.inflate(R.layout.fragment_world_like, root, false)
        val pager: ViewPager2? = ViewBindings.findChildViewById(rootView, R.id.feature_pager)
        if (pager != null) {
            val backButton: ImageView? = ViewBindings.findChildViewById(rootView, R.id.world_like_back)
            if (backButton != null) {
                val tabLayout: TabLayout? = ViewBindings.findChildViewById(rootView, R.id.world_like_tab)
                if (tabLayout != null) {
                    return TabPagerBinding2(rootView as ConstraintLayout, pager, backButton, tabLayout)
                } else {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.world_like_tab)))
                }
            }
            throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.world_like_back)))
        }
        throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.feature_pager)))
    }

    /**
     * Called for the initial liked page and from TabSelectListener. Each call sends one pv event
     * carrying the current user's region and this fragment's source.
     */
    fun trackTabView(subPageName: String) {
        TrackEvent("pv").apply {
            setPageName("visit_and_like")
            putString("campaign", "world")
            putString("sub_page_name", subPageName)
            putString("area", LoginModel.userInfo.region)
            putString("source", source)
            track()
        }
    }

    /**
     * Inner class, so it reads the outer fragment's tagList, uid and source when it creates a
     * page.
     */
    inner class TabPagerAdapter(fragment: Fragment, private val pageCount: Int) :
        FragmentStateAdapter(fragment) {

        /**
         * Fragments made here, by position; a recreated page replaces the earlier one.
         */
        private val fragments = hashMapOf<Int, BaseFragment>()

        override fun createFragment(position: Int): Fragment {
            val fragment: BaseFragment

            // Both branches pass the same user, from_page and source. Only the fragment class and
            // sub_page_name differ by tag.
            if (tagList[position] == NO_TAB) {
                fragment = LikesWorldsFragment()
                fragments[position] = fragment
                val user = UserInfo(uid)
                fragment.arguments = bundleOf(
                    Pair("user", user),
                    Pair("from_page", "visit_and_like"),
                    Pair("sub_page_name", "liked"),
                    Pair("source", source)
                )
            } else {
                fragment = ProfileBudFragment()
                fragments[position] = fragment
                val user = UserInfo(uid)
                fragment.arguments = bundleOf(
                    Pair("user", user),
                    Pair("from_page", "visit_and_like"),
                    Pair("sub_page_name", "visited"),
                    Pair("source", source)
                )
            }
            return fragment
        }

        /**
         * Fixed at construction to tabTextList.size, which is 2.
         */
        override fun getItemCount(): Int = pageCount
    }

    companion object {
        /**
         * Serves both as the liked page's tag and as the fallback start position.
         */
        const val NO_TAB = 0
    }
}
