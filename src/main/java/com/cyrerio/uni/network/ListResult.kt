package com.cyrerio.uni.network

/**
 * One page of a paged list as the screens observe it. Built with addToTail (append to what is
 * shown, i.e. a load-more page), hasMore, items, nextStart (where the next page starts), error and
 * totalLen; read back as loadMore, hasMore, data, skip (the screens' paging cursor), error and total.
 */
class ListResult<T>(
    addToTail: Boolean = false,
    val hasMore: Boolean = false,
    items: List<T> = emptyList(),
    nextStart: Int = 0,
    val error: LitNetError? = null,
    totalLen: Int = 0,
) {
    val loadMore: Boolean = addToTail
    val data: List<T> = items
    val skip: Int = nextStart
    val cursor: Int get() = skip
    val total: Int = totalLen
}
