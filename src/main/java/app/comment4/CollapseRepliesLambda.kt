package app.comment4

import lambda.LambdaBase
import com.cyrerio.uni.business.mention.entity.CommentBean

class CollapseRepliesLambda(
    val host : CommentAdapter,
    val comment : CommentBean,
    val adapter : SecondaryCommentAdapter
) : LambdaBase(0),
    Function0<Unit> {
    override fun invoke() {
        // The fold-up row that the expanded list ends with goes first, as the expand drops its
        // "more" row.
        if (host.repliesByParent[comment.id]!!.last().viewType != 0) {
            host.repliesByParent[comment.id]!!.removeLast()
        }
        // Keeps the last two replies; the list must already exist in repliesByParent or this throws.
        while (host.repliesByParent[comment.id]!!.size > 2) {
            host.repliesByParent[comment.id]!!.removeAt(0)
        }
        // A type 1 placeholder carries the hidden count, e.g. 10 children leave 8.
        host.repliesByParent[comment.id]!!.add(
            CommentBean(
                viewType = 1,
                expandedNum = comment.child_comment_count - 2
            )
        )
        // The reply list shows a copy of the list it was given, so it is given the folded one.
        adapter.setList(host.repliesByParent[comment.id])
        host.onCommentClick?.invoke(comment)
    }
}
