/*
 * Fills a user-timeline tab with the localized tutorial label through addCategoryTab and passes
 * EmptyFilterCallback, so its callback does nothing.
 */
package app.timeline.ui

import com.google.android.material.tabs.TabLayout
import com.cyrerio.uni.R
import com.cyrerio.uni.business.timeline.UserTimelineActivity

class TutorialTabCallback(private val activity: UserTimelineActivity) : (TabLayout.Tab) -> Unit {
    override fun invoke(tab: TabLayout.Tab) {
        activity.addCategoryTab(tab, activity.getString(R.string.tutorial), false, true, false, EmptyFilterCallback)
    }
}
