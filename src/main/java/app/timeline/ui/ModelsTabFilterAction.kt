/*
 * When the models category filter is clicked, toggles the work type selector in the activity's
 * attached MineWorkFragment and collapses the app bar if the toggle returns true.
 */
package app.timeline.ui

import lambda.LambdaBase
import app.profile.MineWorkFragment
import app.ui.binding.MainHomeBinding
import com.cyrerio.core.view.CategoryFilterView
import com.cyrerio.uni.business.timeline.UserTimelineActivity

class ModelsTabFilterAction(
    val activity: UserTimelineActivity
) : LambdaBase(1), Function1<CategoryFilterView, Unit> {
    override fun invoke(view: CategoryFilterView) {
        val fragments = activity.supportFragmentManager.fragments
        // The match is on the exact class, so a subclass is not found; with no such fragment
        // attached, the click leaves both the view and the app bar untouched.
        val workFragment = fragments.firstOrNull { it.javaClass == MineWorkFragment::class.java } as? MineWorkFragment

        if (workFragment != null) {
            val toggled = workFragment.toggleWorkTypeSelector(ModelsFilterViewExpandAction(view))
            if (toggled) {
                activity.binding.appBarLayout.setExpanded(false)
            }
        }
    }
}
