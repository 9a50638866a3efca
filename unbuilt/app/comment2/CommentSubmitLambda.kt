package app.comment2

import lambda.LambdaBase

class CommentSubmitLambda(@JvmField val fragment: CreatorCommentFragment) : LambdaBase(2),
    Function2<String, Int, Unit> {

    /**
     * Hands the id and action to unlikeComment, with the two arguments swapped into that call's
     * order.
     */
    override fun invoke(id: String, action: Int) {
        fragment.commentViewModel.value.unlikeComment(action, id)
    }
}
