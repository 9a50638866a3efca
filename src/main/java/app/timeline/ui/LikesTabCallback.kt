/*
 * Fills a user-timeline tab with the localized likes label through addCategoryTab and passes
 * EmptyCategoryCallback, so its category callback does nothing.
 */
package app.timeline.ui

import com.google.android.material.tabs.TabLayout
import com.cyrerio.uni.R
import com.cyrerio.uni.business.timeline.UserTimelineActivity

class LikesTabCallback(private val activity: UserTimelineActivity) : (TabLayout.Tab) -> Unit{
    override fun invoke(tab: TabLayout.Tab) {
        activity.addCategoryTab(tab, activity.getString(R.string.tab_likes), false, true, false, EmptyCategoryCallback)
    }
}
