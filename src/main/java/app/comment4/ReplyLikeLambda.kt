package app.comment4

import lambda.LambdaBase

class ReplyLikeLambda(val host : CommentAdapter) : LambdaBase(3),
    Function3<String, Int, String, Unit> {
    override fun invoke(id: String, delta: Int, uid: String) {
        // Only forwards the call; nothing happens if no onReplyClick is set.
        host.onReplyClick?.invoke(id, delta, uid)
    }
}
