/*
 * Decides how to share a board once a user is known. If the fragment's board is private and owned
 * by the logged-in user, it asks for confirmation and hands the share to ShareBoardAction2 along
 * with the fragment's view model. Otherwise it shares at once through shareBoard. Because it calls
 * requireContext, the fragment must be attached when this runs.
 */
package app.collection.ui

import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import app.ui5.showConfirmDialog

class MakePublicHandler(
    private val fragment: CollectBoardMenuFragment,
) : (UserInfo) -> Unit {
    override fun invoke(user: UserInfo) {
        val context = fragment.requireContext()
        val board = fragment.board
        val viewModel = fragment.viewModel.value
        // A private board owned by the current user must be made public before sharing
        if (board.private != 0 && board.owner_profile.uid == LoginModel.uid) {
            val message = context.getString(R.string.collect_make_public_title)
            showConfirmDialog(
                context,
                message,
                rightClick = ShareBoardAction2(
                    context = context,
                    userInfo = user,
                    board = board,
                    viewModel = viewModel
                )
            )
        } else {
            shareBoard(context, user, board)
        }
    }
}
