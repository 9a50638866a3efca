/*
 * A click handler, usable as a (View) -> Unit, that opens SettingStatusActivity from the settings
 * fragment without tracking the tap.
 */
package settings

import android.content.Intent
import android.view.View
import com.cyrerio.uni.business.operator.SettingStatusActivity

class SettingStatusClick(val fragment: SettingsFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        val newIntent = Intent(fragment.requireContext(), SettingStatusActivity::class.java)
        fragment.startActivity(newIntent)
    }
}
