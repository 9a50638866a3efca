/*
 * Requests one page of child comments under a comment id, twenty per page, and returns the
 * service's raw result unchanged.
 */
package app.comment

import com.cyrerio.uni.business.comment.CommentViewModel

suspend inline fun loadSecondaryComment(viewModel: CommentViewModel, id: String, pageNum: Int): Any? {
    return viewModel.service.getChildComments(
        mapOf(
            "id" to id,
            "page_num" to pageNum,
            "page_size" to 20
        )
    )
}
