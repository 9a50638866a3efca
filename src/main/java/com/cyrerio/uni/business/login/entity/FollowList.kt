/*
 * One page of users, with has_next and next_start for requesting the following page.
 */
package com.cyrerio.uni.business.login.entity

import com.cyrerio.core.platform.BaseBean

data class FollowList(
    val users: List<UserInfo>,
    var loadMore: Boolean,
    var has_next: Boolean,
    var next_start: Int
): BaseBean
