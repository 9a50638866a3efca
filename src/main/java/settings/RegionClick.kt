/*
 * A click handler, usable as a (View) -> Unit, that opens RegionActivity using the settings
 * fragment's context.
 */
package settings

import android.content.Intent
import android.view.View
import com.cyrerio.uni.business.more.RegionActivity

class RegionClick(val fragment: SettingsFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        val context = fragment.requireContext()
        val intent = Intent(
            context,
            RegionActivity::class.java
        )
        fragment.startActivity(intent)
    }
}
