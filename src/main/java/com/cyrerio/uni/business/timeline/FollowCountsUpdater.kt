/*
 * Stores non-null like/follow data on the timeline fragment and shows its follower, following and
 * like counts in the header, each passed through formatCount. Null data leaves both the stored
 * data and the texts unchanged.
 */
package com.cyrerio.uni.business.timeline

import com.cyrerio.uni.business.login.entity.LikesFollowsData
import app.bud.util.formatCount

class FollowCountsUpdater(private val timelineFragment: MeTimelineFragment) :
    (LikesFollowsData?) -> Unit {
    override fun invoke(data: LikesFollowsData?) {
        data?.let {
            timelineFragment.likesFollowsData = data
            timelineFragment.binding.headerView.followerCount.text =
                data.follower_num.formatCount()
            timelineFragment.binding.headerView.followingCount.text =
                data.following_num.formatCount()
            timelineFragment.binding.headerView.likeCount.text =
                data.like_num.formatCount()
        }
    }
}
