package app.timeline.ui

import app.ui.binding.ProfileBinding2
import com.cyrerio.uni.business.login.entity.FollowNum
import com.cyrerio.uni.business.timeline.MeTimelineFragment
import app.bud.util.formatCount

/**
 * Fills the header counts; followed_num is followers and follow_num is following.
 */
class FollowNumCallback(private val profileFragment: MeTimelineFragment) : (FollowNum) -> Unit {
    override fun invoke(followNum: FollowNum) {
        (profileFragment.viewBinding() as ProfileBinding2).header.followersCount.text = formatCount(followNum.followed_num)
        (profileFragment.viewBinding() as ProfileBinding2).header.followingCount.text = formatCount(followNum.follow_num)
    }
}
