/*
 * Receives a tapped option's position, its bean and a feed that may be null.
 */
package feed.vote.ui

import com.cyrerio.uni.business.feed.bean.FeedBean
import com.cyrerio.uni.business.feed.bean.VoteItemBean

fun interface VoteItemClickCallback {
    fun onItemClick(position: Int, option: VoteItemBean,feed:FeedBean?)
}
