/*
 * Requests the next reply page at 20 replies per page: 0 loaded gives page 1, and 45 gives page 3.
 */
package app.comment4

import lambda.LambdaBase
import com.cyrerio.uni.business.mention.entity.CommentBean

class LoadPageLambda(
    val host : CommentAdapter,
    val comment : CommentBean
) : LambdaBase(0),
    Function0<Unit> {
    override fun invoke() {
        host.loadMoreSecondaryComment.invoke(comment.id, (host.repliesByParent[comment.id]?.size ?: 0) / 20 + 1)
    }
}
