package app.comment4

import lambda.LambdaBase
import com.cyrerio.uni.business.mention.entity.CommentBean
import util.iter.ListUtils

class CollapseRepliesLambda(
    val host : OperateButtonClickListener,
    val comment : CommentBean,
    val adapter : SecondaryCommentAdapter
) : LambdaBase(0),
    Function0<Unit> {
    override fun invoke() {
        // Keeps the last two replies; the list must already exist in repliesMap or this throws.
        while (host.repliesMap[comment.id]!!.size > 2) {
            ListUtils.removeFirst(host.repliesMap[comment.id]!!)
        }
        // A type 1 placeholder carries the hidden count, e.g. 10 children leave 8.
        host.repliesMap[comment.id]!!.add(
            CommentBean(
                comment_type = 1,
                child_comment_count = comment.child_comment_count - 2
            )
        )
        adapter.notifyDataSetChanged()
        host.onCollapsed?.invoke(comment)
    }
}
