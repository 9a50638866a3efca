/*
 * Finds the timeline fragment's MineWorkFragment child and toggles its work-type selector, handing
 * it an ExpandFilterActionAlt bound to the filter view. The app bar collapses when the toggle
 * returns true, and nothing happens when no such child exists.
 */
package com.cyrerio.uni.business.timeline

import com.cyrerio.core.view.CategoryFilterView
import app.ui.binding.ProfileBinding2
import app.profile.MineWorkFragment

class ExploreFilterLookup(private val timelineFragment: MeTimelineFragment) :
    (CategoryFilterView) -> Unit {
    override fun invoke(filterView: CategoryFilterView) {
        val targetFragment = timelineFragment.childFragmentManager.fragments.firstOrNull {
            // Exact class comparison, so subclasses of MineWorkFragment do not match.
            it.javaClass == MineWorkFragment::class.java
        }
        if (targetFragment != null) {
            if ((targetFragment as MineWorkFragment).toggleWorkTypeSelector(
                    ExpandFilterActionAlt(
                        filterView
                    )
                )
            ) {
                timelineFragment.binding.appBarLayout.setExpanded(false)
            }
        }
    }
}
