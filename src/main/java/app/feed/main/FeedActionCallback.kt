/*
 * Contract for asking a list to refresh or load more.
 */
package app.feed.main

interface FeedActionCallback {
    fun onRefresh()
    fun onLoadMore()
}
