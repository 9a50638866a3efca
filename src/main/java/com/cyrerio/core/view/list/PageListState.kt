package com.cyrerio.core.view.list

import com.cyrerio.uni.network.LitNetError

/**
 * 分页列表状态。
 */
data class PageListState<T>(
    var items: List<T> = emptyList(),
    var loadingState: Int = 0,
    val error: LitNetError? = null,
    val nextPage: Int = 0,
    val nextStart: Long = 0L,
    val hasNext: Boolean = false,
    val key: Long = 0L,
)
