/*
 * Maps a checked region radio button to a region code and asks the login view model to update it,
 * showing loading first.
 */
package settings

import android.widget.RadioGroup
import com.cyrerio.compat.BaseActivity
import com.cyrerio.uni.R
import com.cyrerio.uni.business.more.RegionActivity

internal class RegionCheckedListener(
    val activity: RegionActivity,
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        activity.showLoading()
        // Only the four known ids lead to an updateRegion call; any other id makes no update call.
        when (checkedId) {
            R.id.brazil -> activity.loginViewModel.updateRegion("BR")
            R.id.philippines -> activity.loginViewModel.updateRegion("PH")
            R.id.indonesia -> activity.loginViewModel.updateRegion("ID")
            R.id.international -> activity.loginViewModel.updateRegion("EN")
        }
    }
}
