/*
 * A shared filter-view callback that ignores its argument, for tabs that need one but have nothing
 * to do.
 */
package app.timeline.ui

import com.cyrerio.core.view.CategoryFilterView

object EmptyFilterCallback : (CategoryFilterView) -> Unit {
    override fun invoke(view: CategoryFilterView) = Unit
}
