package app.comment4

import lambda.LambdaBase
import zq.n_2

class ReplyLikeLambda(val host : OperateButtonClickListener) : LambdaBase(3),
    n_2<String, Int, String, Unit> {
    override fun D0(p1: String, p2: Int, p3: String) {
        // Only forwards the call; nothing happens if no likeCallback is set.
        host.likeCallback?.D0(p1, p2, p3)
    }
}
