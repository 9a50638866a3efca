package com.cyrerio.uni.business.home.entity

import com.cyrerio.core.platform.BaseBean
import com.cyrerio.uni.business.login.entity.UserInfo

import java.util.ArrayList

/**
 * One page of user profiles (friends, follows, visitors, friend search); skip is where the next
 * page starts.
 */
data class ProfilePageList(
    val profile_list: List<UserInfo> = ArrayList<UserInfo>(),
    val skip: Int = 0
) : BaseBean
