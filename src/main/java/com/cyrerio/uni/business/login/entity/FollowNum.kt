/*
 * Holds two user counts: follow_num and followed_num, both as integers.
 */
package com.cyrerio.uni.business.login.entity

import com.cyrerio.core.platform.BaseBean

data class FollowNum(
    val follow_num: Int,
    val followed_num: Int
): BaseBean
