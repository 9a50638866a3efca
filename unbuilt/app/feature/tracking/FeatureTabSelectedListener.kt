/*
 * Passes each newly selected tab to its FeatureTabs owner; unselect and reselect events do
 * nothing.
 */
package app.feature.tracking

import com.google.android.material.tabs.TabLayout
import com.cyrerio.uni.business.feature.FeatureTabs

internal class FeatureTabSelectedListener(
    private val owner: FeatureTabs,
) : TabLayout.OnTabSelectedListener {

    override fun onTabUnselected(tab: TabLayout.Tab?) = Unit

    override fun onTabReselected(tab: TabLayout.Tab?) = Unit

    override fun onTabSelected(tab: TabLayout.Tab) {
        owner.selectTab(tab)
        tab.tag.toString()
    }
}
