/*
 * When the games category filter is clicked, toggles the work type selector in the activity's
 * attached MyGameFragment and collapses the app bar if the toggle returns true.
 */
package app.timeline.ui

import lambda.LambdaBase
import app.profile.MyGameFragment
import app.ui.binding.MainHomeBinding
import com.cyrerio.core.view.CategoryFilterView
import com.cyrerio.uni.business.timeline.UserTimelineActivity

class GamesTabFilterAction(
    val activity: UserTimelineActivity
) : LambdaBase(1), Function1<CategoryFilterView, Unit> {
    override fun invoke(view: CategoryFilterView) {
        val fragments = activity.supportFragmentManager.fragments
        // The match is on the exact class, so a subclass is not found; with no such fragment
        // attached, the click does nothing.
        val gamesFragment = fragments.firstOrNull { it.javaClass == MyGameFragment::class.java } as? MyGameFragment

        if (gamesFragment != null) {
            val toggled = gamesFragment.toggleWorkTypeSelector(FilterViewExpandAction(view))
            if (toggled) {
                activity.binding.appBarLayout.setExpanded(false)
            }
        }
    }
}
