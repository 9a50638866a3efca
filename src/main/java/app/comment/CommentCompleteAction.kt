/*
 * Ignores its argument and sets the view model's deleteSuccess to true.
 */
package app.comment

import com.cyrerio.uni.business.comment.CommentViewModel

class CommentCompleteAction(private val viewModel: CommentViewModel) : (Any) -> Unit {

    override fun invoke(it: Any) {
        viewModel.deleteSuccess.setValue(true)
    }
}
