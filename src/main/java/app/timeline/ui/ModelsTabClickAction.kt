/*
 * Fills a tab with the models category entry. The label is the models string, built in its
 * unselected style through the profile pager adapter's text spans. The select-click handler
 * toggles the models filter.
 */
package app.timeline.ui

import lambda.LambdaBase
import app.world.ProfilePagerAdapter
import com.google.android.material.tabs.TabLayout
import com.cyrerio.uni.R
import com.cyrerio.uni.business.timeline.UserTimelineActivity

class ModelsTabClickAction(
    val activity: UserTimelineActivity
) : LambdaBase(1), Function1<TabLayout.Tab, Unit> {
    override fun invoke(tab: TabLayout.Tab) {
        activity.addCategoryTab(
            tab,
            ProfilePagerAdapter.TextSpans.buildStyledText(activity.getString(R.string.models), false),
            onSelectClick = ModelsTabFilterAction(activity)
        )
    }
}
