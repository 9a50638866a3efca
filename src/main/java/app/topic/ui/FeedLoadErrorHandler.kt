/*
 * Ends the fragment's loading state after a failed feed request, showing the message (empty text
 * if null) and passing whether a later page failed.
 */
package app.topic.ui

import app.ui.binding.FeedListBinding

class FeedLoadErrorHandler(private val feedFragment: TopicFeedFragment) : (Throwable?, Int?, String?) -> Unit {
    override fun invoke(error: Throwable?, code: Int?, msg: String?) {
        val binding = feedFragment.binding as FeedListBinding
        binding.refreshLayout.finishLoadWithHint(msg ?: "", feedFragment.pageNumber > 1)
    }
}
