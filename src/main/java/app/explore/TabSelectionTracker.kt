/*
 * Logs a click event naming the selected home tab, bolds that tab's label and restores normal
 * weight on the tab being left; reselecting does nothing.
 */
package app.explore

import android.graphics.Typeface
import app.ui.binding.HomeTopTabItemBinding
import com.google.android.material.tabs.TabLayout
import ui.messages.NotificationHelper

class TabSelectionTracker : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        // Every position above 2 reports new_tab_click, so position 3 and position 5 log the same
        // name.
        val eventName = when (tab.position) {
            0 -> "following_tab_click"
            1 -> "for_you_tab_click"
            2 -> "explore_tab_click"
            else -> "new_tab_click"
        }
        val event = analytics.TrackEvent.create("click", "page_name", "world", "campaign", "world")
        event.putString("page_element", eventName)
        event.track()
        // The tab's tag must hold its HomeTopTabItemBinding, or the cast throws
        // ClassCastException, here and in onTabUnselected.
        val binding = tab.tag as HomeTopTabItemBinding
        binding.textView.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
        // Selecting the first tab consumes the follower notification point flag.
        if (tab.position == 0) {
            NotificationHelper.consumePointFlag(NotificationHelper.TYPE_FOLLOWER)
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        val binding = tab.tag as HomeTopTabItemBinding
        binding.textView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {}
}
