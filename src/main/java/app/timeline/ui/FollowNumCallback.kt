/*
 * Writes the two follow counts into the profile header. followed_num goes to the follower label
 * and follow_num goes to the following label, each formatted by formatCount.
 */
package app.timeline.ui

import com.cyrerio.uni.business.login.entity.FollowNum
import com.cyrerio.uni.business.timeline.MeTimelineFragment
import app.bud.util.formatCount

class FollowNumCallback(private val profileFragment: MeTimelineFragment) : (FollowNum) -> Unit {
    override fun invoke(followNum: FollowNum) {
        profileFragment.binding.headerView.followerCount.text = followNum.followed_num.formatCount()
        profileFragment.binding.headerView.followingCount.text = followNum.follow_num.formatCount()
    }
}
