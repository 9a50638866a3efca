/*
 * Launches the scene a clicked online friend is playing, passing its id, category, node, address
 * and version, defaulting to empty or zero where absent.
 */
package app.profile

import app.world.FriendsOnlineAdapter
import com.cyrerio.UnityLauncher
import com.cyrerio.uni.business.login.entity.UserInfo

class PlayingInfoCallback(private val owner: FriendListFragment) :
    FriendsOnlineAdapter.OnlineUserClickListener {
    override fun onItemClick(userInfo: UserInfo) {
        // The null check keeps the !! below from throwing.
        if (owner.context == null) return
        UnityLauncher.enterBudScene(
            owner.context!!,
            userInfo.online_info?.playing?.id ?: "",
            "",
            sceneType = userInfo.online_info?.playing?.category ?: 0,
            nodeName = userInfo.online_info?.playing?.nodename,
            addr = userInfo.online_info?.playing?.addr,
            ver = userInfo.online_info?.playing?.ver ?: 0
        )
    }
}
