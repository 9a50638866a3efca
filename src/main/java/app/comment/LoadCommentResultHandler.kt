/*
 * Wraps a fetched page of comments in a list result and publishes it, with the total count, to the
 * view model.
 */
package app.comment

import com.cyrerio.uni.business.comment.CommentViewModel
import com.cyrerio.uni.business.feed.bean.CommentListResult
import com.cyrerio.uni.network.ListResult

class LoadCommentResultHandler(
    private val viewModel: CommentViewModel,
    private val pageNum: Int
) : Function1<CommentListResult, Unit> {

    override fun invoke(it: CommentListResult) {
        val comments = it.comments
        // Page 1 replaces the list and later pages append to it; a full page of 20 sets hasMore,
        // so 19 comments end paging. nextStart is this page's size, not a running total.
        val list = ListResult(
            addToTail = pageNum > 1,
            hasMore = (comments.size >= 20),
            items = comments,
            nextStart = comments.size
        )
        viewModel.comments.value = list
        viewModel.count.value = it.total_count
    }
}
