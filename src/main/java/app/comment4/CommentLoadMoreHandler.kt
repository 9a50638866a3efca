package app.comment4

import kotlin.Function2

class CommentLoadMoreHandler(val owner: FeedCommentFragment) :
    Function2<String, Int, Unit> {
    /**
     * The arguments are passed in swapped order: offset first, then id.
     */
    override fun invoke(id: String, offset: Int) {
        owner.commentViewModel.deleteComment(offset, id)
    }
}
