/*
 * Forwards a clicked comment's id and page to the fragment's view model's deleteComment, with page
 * first.
 */
package app.click

class CommentLikeAction(private val fragment: CommentListFragment) : Function2<String, Int, Unit> {
    override fun invoke(id: String, page: Int) {
        fragment.viewModel.deleteComment(page, id);
    }
}
