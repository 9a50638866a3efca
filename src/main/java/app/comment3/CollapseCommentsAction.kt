/*
 * Folds a comment's replies back to the first two entries and appends a footer item counting the
 * rest. It then redraws the reply list and tells the panel.
 */
package app.comment3

import com.cyrerio.uni.business.mention.entity.CommentBean

class CollapseCommentsAction(
    val adapter: CommentPanel,
    val comment: CommentBean,
    val childAdapter: SecondaryCommentAdapter
) : () -> Unit {

    override fun invoke() {
        while (adapter.childMap[comment.id]!!.size > 2) {
            adapter.childMap[comment.id]!!.removeLast()
        }

        // Example: a child_comment_count of 9 gives a footer counting 7.
        adapter.childMap[comment.id]!!.add(
            CommentBean(
                viewType = 1,
                child_comment_count = comment.child_comment_count - 2
            )
        )
        childAdapter.notifyDataSetChanged()
        adapter.onChildChanged?.invoke(comment)
    }
}
