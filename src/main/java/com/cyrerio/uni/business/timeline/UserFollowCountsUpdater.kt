package com.cyrerio.uni.business.timeline

import com.cyrerio.uni.business.login.entity.LikesFollowsData
import app.ui.binding.MainHomeBinding
import app.bud.util.formatCount

class UserFollowCountsUpdater(private val activity: UserTimelineActivity) : (LikesFollowsData?) -> Unit {
    override fun invoke(p1: LikesFollowsData?) {
        // Null data keeps the counts already shown and the activity's stored likesFollowsData.
        p1?.let {
            // Stored on the activity before the header text is refreshed.
            activity.likesFollowsData = p1
            activity.binding.headerView.followersNum.text = p1.follower_num.formatCount()
            activity.binding.headerView.followingNum.text = p1.following_num.formatCount()
            activity.binding.headerView.likeNum.text = p1.like_num.formatCount()
        }
    }
}
