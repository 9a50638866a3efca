/*
 * Singleton callback that accepts a filter view and does nothing with it.
 */
package com.cyrerio.uni.business.timeline

import com.cyrerio.core.view.CategoryFilterView

object IgnoreFilterViewA : (CategoryFilterView) -> Unit {
    override fun invoke(filterView: CategoryFilterView) {
    }
}
