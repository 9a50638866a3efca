/*
 * Opens the privacy policy in BasicWebActivity, titled with the privacy_policy string. The page
 * depends on the user's region: region "xx" loads h5BaseUrl + "privacy-police/xx.html" with the
 * fixed wbg_color query.
 */
package settings

import android.view.View
import com.cyrerio.uni.R
import com.cyrerio.uni.business.BasicWebActivity
import com.cyrerio.uni.business.login.LoginModel
import app.bud.util.UrlConstants

class PrivacyPolicyClick(val fragment: SettingsFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        BasicWebActivity.startWithUrlAndTitle(
            fragment.requireActivity(),
            UrlConstants.h5BaseUrl + "privacy-police/" + LoginModel.userInfo.region + ".html?wbg_color=%23121213",
            fragment.getString(
                R.string.privacy_policy
            )
        )
    }
}
