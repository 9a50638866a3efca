/*
 * Requests one page of top-level comments for an id, twenty per page, and returns the service's
 * raw result.
 */
package app.comment

import com.cyrerio.uni.business.comment.CommentViewModel

suspend inline fun loadComment(viewModel: CommentViewModel, id: String, pageNum: Int): Any? {
    return viewModel.service.getComments(
        mapOf(
            "id" to id,
            "page_num" to pageNum,
            "page_size" to 20
        )
    )
}
