package settings

import android.widget.RadioGroup
import com.cyrerio.compat.BaseActivity
import com.cyrerio.uni.R
import com.cyrerio.uni.business.more.RegionActivity

internal class RegionCheckedListener(
    val activity: RegionActivity,
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // Loading is shown for every checked id, even one matching no branch below.
        BaseActivity.showLoading(activity)
        when (checkedId) {
            R.id.brazil -> activity.viewModel.changeRegion("BR")
            R.id.philippines -> activity.viewModel.changeRegion("PH")
            R.id.indonesia -> activity.viewModel.changeRegion("ID")
            // The international option maps to the code "EN".
            R.id.international -> activity.viewModel.changeRegion("EN")
        }
    }
}
