/*
 * Holds follower, following and total like counts, all defaulting to zero, plus likes broken down
 * by category.
 */
package com.cyrerio.uni.business.login.entity

import com.cyrerio.core.platform.BaseBean

data class LikesFollowsData(
    var follower_num: Int = 0,
    val following_num: Int = 0,
    val like_num: Int = 0,
    val like_num_detail: LikesNumDetail = LikesNumDetail()
): BaseBean
