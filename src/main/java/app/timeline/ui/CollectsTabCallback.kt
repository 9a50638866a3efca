/*
 * Fills a user-timeline tab with the localized collects label through addCategoryTab and attaches
 * a PostsFilterAction as its select-click handler.
 */
package app.timeline.ui

import com.google.android.material.tabs.TabLayout
import com.cyrerio.uni.R
import com.cyrerio.uni.business.timeline.UserTimelineActivity

class CollectsTabCallback(private val activity: UserTimelineActivity) : (TabLayout.Tab) -> Unit {
    override fun invoke(tab: TabLayout.Tab) {
        activity.addCategoryTab(tab, activity.getString(R.string.collect_collects), true, onSelectClick = PostsFilterAction(activity))
    }
}
