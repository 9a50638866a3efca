/*
 * Requests the next page of replies, counting the footer item too: 20 held entries give page
 * 20/20+1 = 2.
 */
package app.comment3

import com.cyrerio.uni.business.mention.entity.CommentBean

class LoadMoreCommentsAction(
    val adapter: CommentPanel,
    val comment: CommentBean
) : () -> Unit {

    override fun invoke() {
        adapter.onLoadMore.invoke(
            comment.id,
            (adapter.childMap[comment.id]?.size ?: 0) / 20 + 1
        )
    }
}
