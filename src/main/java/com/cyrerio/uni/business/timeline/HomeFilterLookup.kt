/*
 * Finds the MyGameFragment child of the timeline fragment by exact class and toggles its work-type
 * selector with an ExpandFilterAction for the filter view. A true result collapses the app bar,
 * and no match does nothing.
 */
package com.cyrerio.uni.business.timeline

import com.cyrerio.core.view.CategoryFilterView
import app.ui.binding.ProfileBinding2
import app.profile.MyGameFragment

class HomeFilterLookup(private val timelineFragment: MeTimelineFragment) :
    (CategoryFilterView) -> Unit {
    override fun invoke(filterView: CategoryFilterView) {
        val targetFragment = timelineFragment.childFragmentManager.fragments.firstOrNull {
            it.javaClass == MyGameFragment::class.java
        }
        if (targetFragment != null) {
            if ((targetFragment as MyGameFragment).toggleWorkTypeSelector(ExpandFilterAction(filterView))) {
                timelineFragment.binding.appBarLayout.setExpanded(false)
            }
        }
    }
}
