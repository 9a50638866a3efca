/*
 * Marks the filter view selected, expands it only when the flag is false, then redraws it.
 */
package com.cyrerio.uni.business.timeline

import com.cyrerio.core.view.CategoryFilterView

class ExpandFilterAction(private val view: CategoryFilterView) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        view.isSelected = true
        view.expanded = !p1
        view.updateSelfView(null)
    }
}
