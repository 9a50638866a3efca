/*
 * Sends a pin-or-reverse request for a comment id with the given type code and returns the raw
 * result.
 */
package app.comment

import com.cyrerio.uni.business.comment.CommentViewModel

suspend inline fun setCommentPin(viewModel: CommentViewModel, id: String, type: Int): Any? {
    return viewModel.service.pinOrReverseComment(
        mapOf(
            "id" to id,
            "type" to type,
        )
    )
}
