/*
 * Handles a failed network request for the nickname dialog by hiding the host BaseActivity's
 * loading state and copying any error message to the clipboard.
 */
package app.dialogs

import app.ui4.copyToClipboard
import com.cyrerio.compat.BaseActivity
import com.cyrerio.uni.network.LitNetError

class NetErrorHandler(val fragment: EditNicknameDialog) : Function1<LitNetError, Unit> {

    override fun invoke(error: LitNetError) {
        val activity = fragment.activity
        if (activity is BaseActivity) {
            activity.hideLoading()
        }
        error.message?.let {
            copyToClipboard(it)
        }
    }
}
