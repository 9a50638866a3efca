/*
 * Callback that ignores its result and sets the view model's likeSuccess flag to true.
 */
package app.comment

import com.cyrerio.uni.business.comment.CommentViewModel

class ShowFlagTrueHandler(
    private val viewModel: CommentViewModel
) : Function1<Any, Unit> {

    override fun invoke(it: Any) {
        viewModel.likeSuccess.value = true
    }
}
