package app.weltalor.fragment

import com.google.android.material.tabs.TabLayout

/**
 * Tab 选中时追踪页面浏览
 */
internal class TabSelectListener(
    private val feature: WeltaLorFragment
) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        // Only the tab at position NO_TAB counts as liked; any other position is reported as visited.
        val tabName = if (tab.position == WeltaLorFragment.NO_TAB) "liked" else "visited"
        feature.trackTabView(tabName)
    }

    /**
     * Unselect and reselect need no tracking.
     */
    override fun onTabUnselected(tab: TabLayout.Tab?) {}
    override fun onTabReselected(tab: TabLayout.Tab?) {}
}
