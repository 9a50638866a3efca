/*
 * Callback that stamps a like result with the stored comment id and liked state, then publishes it
 * through the view model's likeResult holder.
 */
package app.comment

import com.cyrerio.uni.business.comment.CommentViewModel
import com.cyrerio.uni.business.home.entity.LikeCommentResult

class LikeCommentUpdater(
    private val viewModel: CommentViewModel,
    private val commentId: String,
    private val likeType: Int
) : Function1<LikeCommentResult, Unit> {

    override fun invoke(it: LikeCommentResult) {
        val lr = viewModel.likeResult
        it.id = commentId
        // Only likeType 1 marks the comment liked; 0 or any other value marks it not liked.
        it.liked = (likeType == 1)
        lr.value = it
    }
}
