package app.comment4

import lambda.LambdaBase

class ReplyLikeLambda(val host : CommentAdapter) : LambdaBase(3),
    Function3<String, Int, String, Unit> {
    override fun invoke(p1: String, p2: Int, p3: String) {
        // Only forwards the call; nothing happens if no onReplyClick is set.
        host.onReplyClick?.invoke(p1, p2, p3)
    }
}
