/*
 * Supplies ViewPager2 with one fragment per entry in the tabs list, which is filled once at
 * construction. createFragment builds the fragment for a position from that entry's class name and
 * gives it a shared arguments bundle.
 */
package app.feature.model

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.bud.util.isOwner
import app.click.BudListFragment
import app.click.CommentListFragment
import com.cyrerio.uni.R
import com.cyrerio.uni.business.home.entity.BudEntity
import bundle.BundleUtils
import app.ui6.ColorResolver
import usedby.UsedByFragment

internal class MomentPagerAdapter(
    private val activity: FragmentActivity,
    private val budEntity: BudEntity?,
    private val momentId: String
) : FragmentStateAdapter(activity) {
    /** The tabs in order; the tab selection listener reads a tab's type from here. */
    val tabs = mutableListOf<TabItem>()

    /**
     * Tab order decides the positions: the comment tab is always 0. The used tab is 2 when the
     * collected tab is present and 1 when it is not.
     */
    init {
        // Comment tab
        tabs.add(
            TabItem(
                CommentListFragment::class.java,
                ColorResolver.getString(R.string.comments),
                "comment"
            )
        )

        // Collected tab, only when isOwner holds for the entity
        if (budEntity?.isOwner() == true) {
            tabs.add(
                TabItem(
                    BudListFragment::class.java,
                    ColorResolver.getString(R.string.collected),
                    "collected"
                )
            )
        }
        // Used tab
        tabs.add(
            TabItem(
                UsedByFragment::class.java,
                activity.getString(R.string.feature_used, "0"),
                "used"
            ))
    }

    override fun createFragment(position: Int): Fragment {
        val tabItem = tabs[position]
        // The fragment is created reflectively by class name, so each tab class needs a public
        // no-argument constructor.
        return (Fragment.instantiate(
            activity,
            tabItem.fragmentClass.name
        )).apply {
            // Every tab gets the same three arguments, whatever its type.
            arguments = BundleUtils.createBundle(
                "extra_business_type" to "feature",
                "data" to budEntity,
                "momentid" to momentId
            )
        }
    }

    override fun getItemCount(): Int = tabs.size
}
