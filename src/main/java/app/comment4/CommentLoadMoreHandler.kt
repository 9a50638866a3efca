package app.comment4

import kotlin.Function2

class CommentLoadMoreHandler(val owner: FeedCommentFragment) :
    Function2<String, Int, Unit> {
    /**
     * The arguments are passed in swapped order: the page of replies first, then the comment's id.
     */
    override fun invoke(id: String, page: Int) {
        owner.commentViewModel.deleteComment(page, id)
    }
}
