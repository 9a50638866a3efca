package app.comment2

import lambda.LambdaBase

class CommentSubmitLambda(@JvmField val fragment: CreatorCommentFragment) : LambdaBase(2),
    Function2<String, Int, Unit> {

    /**
     * Loads the next page of the replies under comment [id], as the panel's "more replies" row
     * asks; the two arguments are swapped into deleteComment's order (that call loads replies).
     */
    override fun invoke(id: String, action: Int) {
        fragment.commentViewModel.value.deleteComment(action, id)
    }
}
