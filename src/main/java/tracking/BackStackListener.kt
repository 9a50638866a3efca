package tracking

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.cyrerio.uni.business.feature.ModelMoreFragment
import java.util.Collections
import java.util.WeakHashMap

/**
 * BudMoreListActivity's page reloads its list when it comes back to the front (after a model
 * opened from it was remixed, added or changed).
 */
class BackStackListener : FragmentManager.FragmentLifecycleCallbacks() {
    private val resumedBefore: MutableSet<Fragment> = Collections.newSetFromMap(WeakHashMap())

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        super.onFragmentResumed(fm, f)
        // The first resume is the page's first show, whose list loads by itself.
        if (f is ModelMoreFragment && !resumedBefore.add(f)) {
            f.refresh()
        }
    }
}
