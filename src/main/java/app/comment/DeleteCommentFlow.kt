/*
 * Calls the delete endpoint for the stored comment id and returns the IResult without checking
 * success.
 */
package app.comment

import com.cyrerio.uni.business.comment.CommentViewModel
import com.cyrerio.uni.network.IResult

class DeleteCommentFlow(
    private val viewModel: CommentViewModel,
    private val commentId: String
) : suspend () -> IResult<Any> {

    override suspend fun invoke(): IResult<Any> {
        return viewModel.service.deleteComment(commentId)
    }
}
