/*
 * Hosts a two-page pager: page 0 is the room list and page 1 is a PartyTracking page given the
 * "tab" argument "foru". TabLayoutMediator links the pager to the tab strip and takes each tab's
 * title view from HallTabConfigurator. A TabColorListener is then added to react to selection
 * changes.
 */
package app.party2

import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import app.ui.binding.TabPagerBinding4
import app.ui6.BaseBindingFragment
class PartyMainFragment : BaseBindingFragment<TabPagerBinding4>() {

    companion object {
        /**
         * Position of the rooms page. Both createFragment and HallTabConfigurator test against it,
         * so the page and its title stay paired.
         */
        const val DEFAULT_INDEX = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter is given this fragment, so its pages are child fragments tied to this
        // fragment's lifecycle.
        binding.viewPager.adapter = PartyPagerAdapter(this)

        // attach() throws if the pager has no adapter yet, so it must follow the line above. It
        // builds one tab per adapter item and calls the configurator for each.
        TabLayoutMediator(binding.tabLayout, binding.viewPager, HallTabConfigurator(layoutInflater)).attach()
        binding.tabLayout.addOnTabSelectedListener(TabColorListener())

    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): TabPagerBinding4 {
        return TabPagerBinding4.inflate(inflater, parent, false)
    }

    override fun lazyLoad() {}

    inner class PartyPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

        val fragments = SparseArray<Fragment>()

        /**
         * Fixed page count. It must match the positions handled in createFragment and the titles
         * in HallTabConfigurator.
         */
        override fun getItemCount() = 2

        override fun createFragment(position: Int): Fragment {
            val fragment = when (position) {
                DEFAULT_INDEX -> PartyRoomListFragment()
                else -> {
                    val fragment = PartyTracking()
                    // With two pages, only position 1 reaches this branch.
                    val tab = when (position) {
                        1 -> "foru"
                        else -> ""
                    }
                    fragment.arguments = androidx.core.os.bundleOf("tab" to tab)
                    fragment
                }
            }
            // put replaces any earlier entry for the position, so after a page is recreated the
            // array holds the newest instance.
            fragments.put(position, fragment)
            return fragment
        }
    }
}

/** Gives each hall page's tab its title view (party_hall_tab_item), which TabColorListener colours. */
private class HallTabConfigurator(private val inflater: LayoutInflater) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: com.google.android.material.tabs.TabLayout.Tab, position: Int) {
        val view = inflater.inflate(com.cyrerio.uni.R.layout.party_hall_tab_item, null, false)
        view.findViewById<android.widget.TextView>(com.cyrerio.uni.R.id.tab_text).setText(
            if (position == PartyMainFragment.DEFAULT_INDEX) com.cyrerio.uni.R.string.party_tab_rooms else com.cyrerio.uni.R.string.for_you
        )
        tab.customView = view
    }
}
