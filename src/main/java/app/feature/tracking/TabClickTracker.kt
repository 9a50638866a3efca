/*
 * Logs a click event naming the bag tab that was selected. The tab's position is mapped to a tab
 * type through the positions list.
 */
package app.feature.tracking

import com.google.android.material.tabs.TabLayout

class TabClickTracker(val positions: List<Int>) :
    TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab?) {}

    override fun onTabSelected(tab: TabLayout.Tab) {
        // tab.tag must be an Int that is a valid index into positions, or this line throws.
        // Example: tag 2 with positions [0, 1, 3] gives type 3, which is "hand_prop_tab".
        val tabType = positions[(tab.tag as Int)]
        val defaultElement = "car_tab"
        // Type 0, and any type not listed, falls back to "car_tab".
        val element = when (tabType) {
            1 -> "model_tab"
            2 -> "accessory_tab"
            3 -> "hand_prop_tab"
            4 -> "avatar_tab"
            else -> defaultElement
        }
        val trackEvent = analytics.TrackEvent.create("click", "page_name", "bag", "page_element", element)
        trackEvent.putString("campaign", "model")
        trackEvent.track()
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {}
}
