/*
 * Marks a category filter view selected, sets its expanded flag to the negation of the received
 * boolean, and redraws it with no new text.
 */
package app.timeline.ui

import lambda.LambdaBase
import com.cyrerio.core.view.CategoryFilterView

class FilterViewExpandAction(
    val view: CategoryFilterView
) : LambdaBase(1), Function1<Boolean, Unit> {
    override fun invoke(isExpanded: Boolean) {
        view.isSelected = true
        view.expanded = !isExpanded
        view.updateSelfView(null)
    }
}
