/*
 * Turns one page of feed results into rows for TopicFeedFragment: each feed is wrapped in a
 * FeedItem, then page 1 (or lower) replaces the adapter contents and any later page appends. The
 * refresh layout is then told whether more pages exist, and a first page with no rows gets an
 * empty hint. The fragment's pageNumber, read at each step, drives all three choices.
 */
package app.topic.ui

import app.feed.main.FeedItem
import app.ui.binding.FeedListBinding
import com.cyrerio.uni.R
import com.cyrerio.uni.business.feed.bean.FeedListResult

class FeedListHandler(private val feedFragment: TopicFeedFragment) : (FeedListResult?) -> Unit {
    override fun invoke(data: FeedListResult?) {
        if (data == null) return
        // itemList is null when feeds is null, and otherwise a new ArrayList that may be empty;
        // the refresh layout's empty flag is true in both cases.
        val itemList: ArrayList<FeedItem>? = data.feeds?.map { feed -> FeedItem(1).also { it.feed = feed } }?.let { ArrayList(it) }

        if (feedFragment.pageNumber <= 1) {
            feedFragment.adapter.setList(itemList)
        } else {
            feedFragment.adapter.addData(itemList ?: ArrayList())
        }

        val binding = feedFragment.binding as FeedListBinding
        binding.refreshLayout.finishLoading(
            feedFragment.pageNumber > 1,
            data.has_next,
            itemList?.isEmpty() ?: true,
        )

        if (feedFragment.pageNumber == 1 &&
            (itemList == null || itemList.isEmpty())
        ) {
            // 无内容时，个人主页与其他来源显示不同的提示
            val hintRes = if (feedFragment.source == "profile") {
                R.string.no_posts_me
            } else {
                R.string.be_the_first_to_share
            }
            binding.refreshLayout.setHintTextRes(hintRes)
        } else {
            binding.refreshLayout.setHintTextVisible(true)
        }
    }


}
