package com.cyrerio.uni.business.timeline

import app.collection.ui.MyCollectionFragment
import com.cyrerio.core.view.CategoryFilterView

class FilterStateApplier(private val timelineFragment: MeTimelineFragment) :
    (CategoryFilterView) -> Unit {
    override fun invoke(p1: CategoryFilterView) {
        // Matches the exact class. Without an attached MyCollectionFragment the view is left
        // untouched.
        val targetFragment = timelineFragment.childFragmentManager.fragments.firstOrNull {
            it.javaClass == MyCollectionFragment::class.java
        }
        if (targetFragment != null) {
            (targetFragment as MyCollectionFragment).run {
                p1.isSelected = true
                // Expanded is the inverse of whatever toggleSelection returns.
                p1.expanded = !this.toggleSelection()
                p1.updateSelfView(null)
            }
        }
    }
}
