package com.cyrerio.uni.business.timeline

import com.cyrerio.uni.business.login.entity.LikesFollowsData
import app.bud.util.formatCount

class FollowCountsUpdater(private val timelineFragment: MeTimelineFragment) :
    (LikesFollowsData?) -> Unit {
    override fun invoke(p1: LikesFollowsData?) {
        // Null data keeps both the counts already shown and the stored likesFollowsData.
        p1?.let {
            // Stored before the views update, so the fragment holds the latest counts.
            timelineFragment.likesFollowsData = p1
            timelineFragment.binding.headerView.followerCount.text =
                p1.follower_num.formatCount()
            timelineFragment.binding.headerView.followingCount.text =
                p1.following_num.formatCount()
            timelineFragment.binding.headerView.likeCount.text =
                p1.like_num.formatCount()
        }
    }
}
