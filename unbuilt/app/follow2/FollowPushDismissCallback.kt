/*
 * On a network error, dismisses the heads-up card, but only while its view is still attached to a
 * window.
 */
package app.follow2

import com.cyrerio.uni.business.home.view.FollowPushHeadsUp
import com.cyrerio.uni.network.LitNetError

class FollowPushDismissCallback(private val view: FollowPushHeadsUp) : (LitNetError) -> Unit {
    override fun invoke(it: LitNetError) {
        if (!view.isAttachedToWindow) return
        view.headsUpView?.dismiss()
    }
}
