/*
 * On a filter click, toggles the selection in the attached MyCollectionFragment and mirrors the
 * result into the filter view: the view becomes selected, its expanded flag becomes the negation
 * of the returned flag, and it is redrawn.
 */
package app.timeline.ui

import lambda.LambdaBase
import app.collection.ui.MyCollectionFragment
import com.cyrerio.core.view.CategoryFilterView
import com.cyrerio.uni.business.timeline.UserTimelineActivity

class PostsFilterAction(
    val activity: UserTimelineActivity
) : LambdaBase(1), Function1<CategoryFilterView, Unit> {
    override fun invoke(view: CategoryFilterView) {
        val allFragments = activity.supportFragmentManager.fragments
        // The match is on the exact class; without such a fragment, the view is not changed.
        val collectionFragment = allFragments.firstOrNull { it.javaClass == MyCollectionFragment::class.java } as? MyCollectionFragment

        collectionFragment?.let {
            val isDefaultState = it.toggleSelection()
            view.isSelected = true
            view.expanded = !isDefaultState
            view.updateSelfView(null)
        }
    }
}
