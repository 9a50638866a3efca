/*
 * Selects the filter view, expands it when the passed flag is false, then updates its display.
 */
package com.cyrerio.uni.business.timeline

import com.cyrerio.core.view.CategoryFilterView

class ExpandFilterActionB(private val view: CategoryFilterView) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        view.isSelected = true
        view.expanded = !p1
        view.updateSelfView(null)
    }
}
