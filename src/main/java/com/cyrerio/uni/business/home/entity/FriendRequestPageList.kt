/*
 * One page of friend requests; skip has no default, so every caller must supply it.
 */
package com.cyrerio.uni.business.home.entity

import com.cyrerio.core.platform.BaseBean
import com.cyrerio.uni.business.chat.friend.request.FriendRequestBean

data class FriendRequestPageList(val profile_list: List<FriendRequestBean> = ArrayList(),val skip:Int):BaseBean
