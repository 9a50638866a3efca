/*
 * After a vote request returns, hides the loading indicator and copies the returned vote_info onto
 * the adapter row whose feed equals the original bean, then redraws only that row.
 */
package app.topic.ui

import com.cyrerio.uni.business.feed.bean.FeedBean
import kotlin.math.max

class FeedVoteSync(private val fragment: TopicFeedFragment, private val feedItem: FeedBean) : (FeedBean?) -> Unit {
    override fun invoke(v: FeedBean?) {
        fragment.hideLoading()
        if (v != null) {
            val itemList = fragment.adapter.data
            var currentIndex = itemList.indexOfFirst({ currentItem -> currentItem.feed == feedItem })
            // 未找到时不做更新
            if (currentIndex < 0) return
            currentIndex = max(currentIndex, 0)
            itemList[currentIndex].feed?.vote_info = v.vote_info
            fragment.adapter.notifyItemChanged(currentIndex)
        }
    }

}
