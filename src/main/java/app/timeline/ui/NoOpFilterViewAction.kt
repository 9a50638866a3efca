/*
 * A single shared filter-click handler that ignores the view, for tabs whose filter should do
 * nothing.
 */
package app.timeline.ui

import lambda.LambdaBase
import com.cyrerio.core.view.CategoryFilterView

object NoOpFilterViewAction : LambdaBase(1), Function1<CategoryFilterView, Unit> {
    override fun invoke(view: CategoryFilterView) {}
}
