package com.cyrerio.uni.business.feed.bean

import com.cyrerio.core.platform.BaseBean

/**
 * 投票过期时间
 */
data class VoteExpireBean(
    // 时长名称
    val effectiveSpanName: String = "",
    // 时长大小
    val effectiveSpanValue: Long = 0L
): BaseBean
