/*
 * Follows or unfollows a user clicked in the owner's friend list, tagging the request by list
 * category and whether the profile shown is the logged-in user's, then records that user's uid as
 * the owner's target.
 */
package app.profile

import app.world.FriendsAdapter
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo

class FollowCallback(val owner: FriendListFragment): FriendsAdapter.FriendsUserClickListener {
    override fun onItemClick(userInfo: UserInfo) {
        owner.userViewModel.followUser(
            id = userInfo.uid!!,
            source = when (owner.category) {
                1 -> when (owner.userInfo?.uid) {
                    LoginModel.uid -> "me_following"
                    else -> "other_following"
                }
                2 -> when (owner.userInfo?.uid) {
                    LoginModel.uid -> "me_follower"
                    else -> "other_follower"
                }
                else -> ""
            },
            follow = userInfo.following != 1
        )
        owner.targetUid = userInfo.uid!!
    }
}
