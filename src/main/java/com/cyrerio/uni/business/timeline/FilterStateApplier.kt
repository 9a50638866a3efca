/*
 * Finds the timeline fragment's MyCollectionFragment child and toggles its selection. The filter
 * view then shows the result: it is selected, expanded only when toggleSelection returns false,
 * and redrawn. When no such child is attached, nothing changes, the filter view included.
 */
package com.cyrerio.uni.business.timeline

import app.collection.ui.MyCollectionFragment
import com.cyrerio.core.view.CategoryFilterView

class FilterStateApplier(private val timelineFragment: MeTimelineFragment) :
    (CategoryFilterView) -> Unit {
    override fun invoke(filterView: CategoryFilterView) {
        val targetFragment = timelineFragment.childFragmentManager.fragments.firstOrNull {
            it.javaClass == MyCollectionFragment::class.java
        }
        if (targetFragment != null) {
            (targetFragment as MyCollectionFragment).run {
                filterView.isSelected = true
                filterView.expanded = !this.toggleSelection()
                filterView.updateSelfView(null)
            }
        }
    }
}
