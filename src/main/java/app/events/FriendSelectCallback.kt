/*
 * Receives a user being added to or removed from a selection.
 */
package app.events

import com.cyrerio.uni.business.login.entity.UserInfo

interface FriendSelectCallback {

    fun onDeselect(userInfo: UserInfo)

    fun onSelect(userInfo: UserInfo)
}
