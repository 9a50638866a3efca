/*
 * Opens the creator forum web page on click, then records the click.
 */
package settings

import android.view.View
import app.bud.util.UrlConstants
import lambda.LambdaBase
import com.cyrerio.uni.business.BasicWebActivity

internal class CreatorForumClickListener(
    val fragment: SettingsFragment,
) : LambdaBase(1),
    Function1<View, Unit> {
    override fun invoke(it: View) {
        val activity = fragment.activity
        // The path is appended straight after the base URL with no separator added, and activity!!
        // throws if the fragment is detached.
        BasicWebActivity.startWithUrl(activity!!, "${UrlConstants.h5BaseUrl}uni-forum/?wbg_color=%23121213")
        fragment.trackClick("creator_forum")
    }
}
