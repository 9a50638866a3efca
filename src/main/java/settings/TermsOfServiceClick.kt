/*
 * Opens the terms of service in BasicWebActivity, titled with the terms_of_service string. Unlike
 * the privacy page, the address has no region part: it is always webBaseUrl + "static/policy.txt".
 */
package settings

import android.view.View
import com.cyrerio.uni.R
import com.cyrerio.uni.business.BasicWebActivity
import app.bud.util.UrlConstants

class TermsOfServiceClick(val fragment: SettingsFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        BasicWebActivity.startWithUrlAndTitle(
            fragment.requireActivity(),
            UrlConstants.webBaseUrl + "static/policy.txt",
            fragment.getString(R.string.terms_of_service)
        )
    }
}
