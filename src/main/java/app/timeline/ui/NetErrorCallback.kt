/*
 * Handles a network failure by ignoring the error itself and only ending the profile's
 * pull-to-refresh, so the indicator does not keep spinning.
 */
package app.timeline.ui

import com.cyrerio.uni.business.timeline.MeTimelineFragment
import com.cyrerio.uni.network.LitNetError

class NetErrorCallback(private val profileFragment: MeTimelineFragment) : (LitNetError) -> Unit {
    override fun invoke(it: LitNetError) {
        profileFragment.viewBinding.refreshLayout.finishRefresh()
    }
}
