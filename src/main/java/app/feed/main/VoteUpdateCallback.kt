package app.feed.main

import com.cyrerio.uni.business.feed.bean.FeedBean

class VoteUpdateCallback(
    val host: FeedListFragment,
    val feed: FeedBean
) : Function1<FeedBean?, Unit> {
    override fun invoke(it: FeedBean?) {
        val fragment = host

        // The loading ends even when the result is null.
        fragment.hideLoading()

        it ?: return

        val items = fragment.adapter.data

        // Find the position of this feed in the adapter; stays -1 when absent
        var position = -1
        // Compares with ==, so a matching feed elsewhere in the list can be picked first if equals
        // is by value.
        for ((i, item) in items.withIndex()) {
            if (item.feed == feed) {
                position = i
                break
            }
        }

        // If no item matches, the feed is no longer listed and there is nothing to update.
        if (position < 0) return
        val targetFeed = fragment.adapter.data[position].feed
        targetFeed?.vote_info = it.vote_info
        // The "foru" list carries one topic header view, so adapter positions are one past data.
        fragment.adapter.notifyItemChanged(position + fragment.adapter.headerLayoutCount)
    }
}
