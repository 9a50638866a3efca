package com.cyrerio.uni.business.feed.bean

import com.cyrerio.core.platform.BaseBean

/**
 * feed列表数据
 */
data class FeedListResult(
    // 是否有下一页，true：有下一页
    var has_next: Boolean,
    // 动态内容
    var feeds: List<FeedBean>?
): BaseBean
