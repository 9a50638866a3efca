/*
 * A shared category-view callback that ignores its argument, for tabs that need one but have
 * nothing to do.
 */
package app.timeline.ui

import com.cyrerio.core.view.CategoryFilterView

object EmptyCategoryCallback : (CategoryFilterView) -> Unit {
    override fun invoke(view: CategoryFilterView) = Unit
}
