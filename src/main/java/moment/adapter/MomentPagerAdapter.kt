/*
 * Supplies ViewPager2 pages for one moment: a comment list first and, for the moment's owner, a
 * liked-by list second. Each page is created from the fragments array by class name and receives
 * the business type, the current moment and the moment id as arguments. The moment should
 * therefore be set before pages are created.
 */
package moment.adapter

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.cyrerio.uni.business.home.entity.BudEntity

import app.click.CommentListFragment
import app.click.LikedListFragment

import app.bud.util.isOwner

class MomentPagerAdapter(
    private val activity: FragmentActivity,
    private val momentid: String,
) :
    FragmentStateAdapter(activity) {

    var moment: BudEntity ?= null

    val businessType: String = "game"

    companion object {
        val fragments = arrayOf(CommentListFragment::class.java, LikedListFragment::class.java)
    }

    override fun createFragment(position: Int): Fragment {
        // position indexes fragments directly, so it must stay below the count that getItemCount
        // returns.
        val fragment = Fragment.instantiate(activity, fragments[position].name)
        fragment.arguments = bundleOf(
            "extra_business_type" to businessType,
            "data" to moment,
            "momentid" to momentid,
        )
        return fragment
    }

    override fun getItemCount(): Int {
        // businessType is fixed to "game", so the count depends only on moment: null or not owned
        // gives 1 (comments only), owned gives 2.
        return if (businessType == "game" && moment?.let { isOwner(it) } == true) fragments.size else 1
    }
}
