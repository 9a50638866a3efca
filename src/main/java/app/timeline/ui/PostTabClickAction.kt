/*
 * Adds the post category tab with a plain string label, passing false, true and false to
 * addCategoryTab, and a filter handler that does nothing.
 */
package app.timeline.ui

import lambda.LambdaBase
import com.google.android.material.tabs.TabLayout
import com.cyrerio.uni.R
import com.cyrerio.uni.business.timeline.UserTimelineActivity

class PostTabClickAction(
    val activity: UserTimelineActivity
) : LambdaBase(1), Function1<TabLayout.Tab, Unit> {
    override fun invoke(tab: TabLayout.Tab) {
        activity.addCategoryTab(
            tab,
            activity.getString(R.string.post),
            false,
            true,
            false,
            NoOpFilterViewAction
        )
    }
}
