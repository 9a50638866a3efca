/*
 * Passes a vote option tap to the adapter's vote callback first. It then tracks a click event with
 * the option's vote count, its index, the seconds left until the deadline, and the feed and author
 * IDs.
 */
package app.feed.main

import analytics.TrackEvent
import com.cyrerio.uni.business.feed.bean.FeedBean
import com.cyrerio.uni.business.feed.bean.VoteItemBean
import app.errors.ThrowableTracker
import org.json.JSONException
import feed.vote.ui.VoteItemClickCallback

/**
 * Vote item click callback — delegates to the adapter's callback, then tracks the click event.
 */
class VoteClickHandler(val adapter: FeedListAdapter) : VoteItemClickCallback {

    override fun onItemClick(voteIndex: Int, voteItem: VoteItemBean, feedBean: FeedBean?) {
        adapter.voteClickCallback.onItemClick(voteIndex, voteItem, feedBean)

        val event = TrackEvent("click")
        event.setPageName("feed_vote")
        event.setPageElement("vote_click")

        val feed = feedBean
        val voteInfo = feed?.vote_info
        val optionVotes = voteInfo?.option_votes
        // getOrNull gives null for an index outside option_votes, so a missing count, or missing
        // vote info, is recorded as 0.
        val voteCount = optionVotes?.getOrNull(voteIndex)
        event.putInt(voteCount ?: 0, "vote_counts")
        event.putInt(voteIndex, "idx")

        val deadlineTs = feed?.vote_info?.deadline_ts ?: 0L
        // Both values are in seconds. A deadline of 1000 with a current time of 400 s records 600.
        // Without vote info the deadline is 0, so the value comes out negative.
        event.putLong(deadlineTs - System.currentTimeMillis() / 1000, "time_remaining")

        // If putting feed_id throws a JSONException, the error goes to ThrowableTracker and the
        // event is still tracked below.
        try {
            event.properties.put("feed_id", feed?.id)
        } catch (e: JSONException) {
            ThrowableTracker.track("B0002", "shushu put key fail", e)
        }

        event.putString("other_user_id", feed?.profile?.uid).putString("source", "feed_list").track()
    }
}
