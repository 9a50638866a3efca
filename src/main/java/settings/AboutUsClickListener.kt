/*
 * Click handler that opens AboutUsActivity from SettingsFragment, then reports the click to
 * trackClick as "about_us".
 */
package settings

import android.content.Intent
import android.view.View
import com.cyrerio.uni.business.more.AboutUsActivity

class AboutUsClickListener(
    private val owner:SettingsFragment
): (View) -> Unit {

    override fun invoke(it: View) {
        owner.startActivity(Intent(owner.requireContext(), AboutUsActivity::class.java))
        owner.trackClick( "about_us")
    }

}
