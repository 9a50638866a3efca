package com.cyrerio.uni.business.home.entity

import com.cyrerio.core.platform.BaseBean
import com.cyrerio.uni.business.login.entity.UserInfo

import java.util.ArrayList

/**
 * One page of a user search: the profiles found and where the next page starts.
 */
data class SearchUser(
    val profile_list: List<UserInfo> = ArrayList<UserInfo>(),
    val skip: Int = 0
) : BaseBean
