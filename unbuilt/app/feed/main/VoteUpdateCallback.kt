package app.feed.main

import com.cyrerio.uni.business.feed.bean.FeedBean

class VoteUpdateCallback(
    val host: FeedListFragment,
    val feed: FeedBean
) : Function1<FeedBean?, Unit> {
    override fun invoke(it: FeedBean?) {
        val fragment = host

        // Refresh runs even when the result is null.
        fragment.refresh()

        it ?: return

        val items = fragment.getFeedAdapter().data

        // Find the position of this feed in the adapter; falls back to 0
        var position = 0
        // Compares with ==, so a matching feed elsewhere in the list can be picked first if equals
        // is by value.
        for ((i, item) in items.withIndex()) {
            if (item.feed == feed) {
                position = i
                break
            }
        }

        // If no item matches, position stays 0 and the first item's vote info is overwritten.
        val targetFeed = fragment.getFeedAdapter().data[position].feed
        targetFeed?.vote_info = it.vote_info
        fragment.getFeedAdapter().notifyItemChanged(position)
    }
}
