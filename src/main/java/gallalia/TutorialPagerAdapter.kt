/*
 * Pager adapter whose page count and pages come from fragmentClasses, which holds one comment
 * fragment class. Each page is instantiated by class name and receives academyBean under the
 * "data" key.
 */
package gallalia

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.comment2.CreatorCommentFragment
import com.cyrerio.uni.business.creator.academy.detail.GallaLiaActivity
import com.cyrerio.uni.business.creator.adapter.CreatorAcademyBean
import bundle.BundleUtils

class TutorialPagerAdapter(
    private val activity: GallaLiaActivity
) : FragmentStateAdapter(activity) {

    
    companion object {
        val fragmentClasses = arrayOf(CreatorCommentFragment::class.java)
    }
     /**
      * This is read only inside createFragment, so it must be set before pages are created. Later
      * assignments do not reach fragments that already exist.
      */
     var academyBean: CreatorAcademyBean? = null

    override fun getItemCount(): Int = fragmentClasses.size

    override fun createFragment(position: Int): Fragment {
        // position runs from 0 to fragmentClasses.size minus one, because getItemCount returns
        // that size.
        val fragmentClass = fragmentClasses[position]
        return Fragment.instantiate(activity, fragmentClass.name).apply {
            arguments = BundleUtils.bundleOf("data" to academyBean)
        }
    }
}
