/*
 * Saves non-null like/follow data on the user timeline activity and writes its follower, following
 * and like counts into the header, each formatted with formatCount. Null input is ignored.
 */
package com.cyrerio.uni.business.timeline

import com.cyrerio.uni.business.login.entity.LikesFollowsData
import app.ui.binding.MainHomeBinding
import app.bud.util.formatCount

class UserFollowCountsUpdater(private val activity: UserTimelineActivity) : (LikesFollowsData?) -> Unit {
    override fun invoke(data: LikesFollowsData?) {
        data?.let {
            activity.likesFollowsData = data
            activity.binding.headerView.followersNum.text = data.follower_num.formatCount()
            activity.binding.headerView.followingNum.text = data.following_num.formatCount()
            activity.binding.headerView.likeNum.text = data.like_num.formatCount()
        }
    }
}
