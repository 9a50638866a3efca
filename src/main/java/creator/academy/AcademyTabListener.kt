/*
 * Bolds the text of the selected tab and restores normal weight when the tab loses selection. Each
 * selection is reported as a "click" event on page "tutorial", carrying the category name found at
 * the tab's position in category_list.
 */
package creator.academy

import android.graphics.Typeface
import analytics.TrackEvent
import app.ui.binding.HomeTopTabItemBinding
import com.google.android.material.tabs.TabLayout
import com.cyrerio.uni.business.creator.adapter.AcademyCategoryList

class AcademyTabListener(private val tabs: AcademyCategoryList) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        // Each tab's tag must already hold its HomeTopTabItemBinding, or this cast throws.
        val tabItem: HomeTopTabItemBinding = tab.tag as HomeTopTabItemBinding
        tabItem.textView.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
        val track = TrackEvent("click")
        track.setPageName("tutorial")
        track.putString("tab", tabs.category_list[tab.position])
        track.track()
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        val tabItem: HomeTopTabItemBinding = tab.tag as HomeTopTabItemBinding
        tabItem.textView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }
}
