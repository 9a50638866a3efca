/*
 * Pairs a user with its position index in a list.
 */
package search

import com.cyrerio.uni.business.login.entity.UserInfo

data class FriendImprData(val userInfo: UserInfo, val index: Int)
