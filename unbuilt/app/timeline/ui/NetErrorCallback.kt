package app.timeline.ui

import app.ui.binding.ProfileBinding2
import com.cyrerio.uni.business.timeline.MeTimelineFragment
import com.cyrerio.uni.network.LitNetError

/**
 * Only stops the refresh indicator on error; the shown data is left unchanged.
 */
class NetErrorCallback(private val profileFragment: MeTimelineFragment) : (LitNetError) -> Unit {
    override fun invoke(it: LitNetError) {
        (profileFragment.viewBinding() as ProfileBinding2).refreshLayout.j()
    }
}
