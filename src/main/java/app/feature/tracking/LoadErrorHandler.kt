/*
 * On a failed network load, hides the activity's loading indicator and copies the error message,
 * if there is one, to the clipboard.
 */
package app.feature.tracking

import app.ui4.copyToClipboard
import com.cyrerio.uni.business.feature.BudMoreListActivity
import com.cyrerio.uni.network.LitNetError

class LoadErrorHandler(
    private val activity: BudMoreListActivity
) : (LitNetError) -> Unit {
    override fun invoke(error: LitNetError) {
        activity.hideLoading()
        error.message?.also {
            copyToClipboard(
                text = it
            )
        }
    }
}
