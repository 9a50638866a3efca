package app.comment

import com.cyrerio.uni.business.comment.CommentViewModel
import com.cyrerio.uni.business.home.entity.LikeCommentResult
import com.cyrerio.uni.network.IResult

/**
 * Sends the comment id and likeType to the like-or-reverse endpoint and returns the IResult
 * unchecked.
 */
class LikeCommentFlow(
    private val viewModel: CommentViewModel,
    private val commentId: String,
    private val likeType: Int
) : suspend () -> IResult<LikeCommentResult> {

    override suspend fun invoke(): IResult<LikeCommentResult> {
        return viewModel.service.likeOrReverseComment(
            mapOf(
                "id" to commentId,
                "type" to likeType
            )
        )
    }
}
