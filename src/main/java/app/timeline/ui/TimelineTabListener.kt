/*
 * Keeps tab labels and their category filter views in step with selection and logs each selection.
 * Labels come from the TabItem stored in the tab's tag, whose selectText function is called with
 * the new selected state. Tabs without a TabItem tag skip tracking and relabeling.
 */
package app.timeline.ui

import analytics.TrackEvent
import app.world.TabItem
import com.google.android.material.tabs.TabLayout
import com.cyrerio.core.view.CategoryFilterView
import com.cyrerio.uni.R

class TimelineTabListener : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        updateTabState(tab, true)
        val tabItem = tab.tag as? TabItem ?: return
        TrackEvent("click").apply {
            putString("page_name", "profile")
            putString(
                "campaign",
                when (tabItem.type) {
                    "about" -> ""
                    "work" -> "model"
                    "world" -> "world"
                    else -> "relationship"
                }
            )
            putString("page_element", "${tabItem.type}_tab_click")
        }.track()
        tab.text = tabItem.selectText.invoke(true)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        val tabItem = tab.tag as? TabItem ?: return
        tab.text = tabItem.selectText.invoke(false)
        updateTabState(tab, false)
    }

    override fun onTabReselected(tab: TabLayout.Tab) {}

    /**
     * Does nothing when the tab has no custom view, no category_filter_View inside it, or no
     * TabItem tag. Otherwise it sets the view's selection and redraws it with the text for that
     * state.
     */
    fun updateTabState(tab: TabLayout.Tab, isSelected: Boolean) {
        val customView = tab.customView
        val filterView = customView?.findViewById<CategoryFilterView>(R.id.category_filter_View) ?: return
        val tabItem = tab.tag as? TabItem ?: return
        filterView.isSelected = isSelected
        filterView.updateSelfView(tabItem.selectText.invoke(isSelected))
    }
}
