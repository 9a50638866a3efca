/*
 * Wraps a page of child comments in a list result and publishes it on the view model's
 * moreComments holder.
 */
package app.comment

import com.cyrerio.uni.business.comment.CommentViewModel
import com.cyrerio.uni.business.mention.entity.CommentBean
import com.cyrerio.uni.network.ListResult

class LoadSecondaryResultHandler(
    private val viewModel: CommentViewModel,
    private val pageNum: Int
) : Function1<List<CommentBean>, Unit> {

    override fun invoke(it: List<CommentBean>) {
        // Page 1 replaces the list and later pages append to it; a page shorter than 20 marks the
        // end.
        val list = ListResult(
            addToTail = pageNum > 1,
            hasMore = (it.size >= 20),
            items = it,
            nextStart = it.size
        )
        viewModel.moreComments.value = list
    }
}
