package com.cyrerio.uni.business.home.entity

import com.cyrerio.core.platform.BaseBean

/**
 * The count of new followers not yet seen (QueryUnreadFollow).
 */
data class UnreadFollow(
    val new: Int = 0
) : BaseBean
