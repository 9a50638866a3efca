/*
 * Picks which action dialog a long press on a top-level comment opens, by comparing the signed-in
 * uid with the post creator's and the comment author's. The first match wins, so a creator
 * long-pressing their own comment gets the creator's dialog. Every branch returns true, which
 * consumes the press.
 */
package app.comment3

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.core.os.bundleOf
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.mention.entity.CommentBean
import app.click.CommentActionDialog
import app.ui4.showDialogSafely

class CommentLongClickListener2(
    val adapter: CommentPanel,
    val context: Context,
    val comment: CommentBean
) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        // TextUtils.equals treats two nulls as equal, so with no signed-in uid and no creator
        // profile this branch is taken.
        if (TextUtils.equals(
                LoginModel.uid,
                adapter.creatorAcademy?.profile?.uid
            )
        ) {
            val actionDialog = CommentActionDialog()
            // Only this dialog offers pinning, and block is hidden only when the creator presses
            // their own comment.
            actionDialog.arguments = bundleOf(
                "feedId" to adapter.creatorAcademy?.id,
                "commentId" to comment.id,
                "blockVisible" to !TextUtils.equals(LoginModel.uid, comment.profile?.uid),
                "pinnedVisible" to true,
                "pinned" to comment.is_pin_comment,
                "" to adapter.creatorAcademy,
                "targetUserId" to comment.profile?.uid
            )
            context.showDialogSafely(actionDialog)
            return true
        }
        if (TextUtils.equals(
                LoginModel.uid,
                comment.profile?.uid
            )
        ) {
            val actionDialog = CommentActionDialog()
            actionDialog.arguments = bundleOf(
                "feedId" to adapter.creatorAcademy?.id,
                "blockVisible" to false,
                "" to adapter.creatorAcademy,
                "commentId" to comment.id
            )
            context.showDialogSafely(actionDialog)
            return true
        }
        val actionDialog = CommentActionDialog()
        // For anyone else's comment, block is offered against its author and no commentId is
        // passed.
        actionDialog.arguments = bundleOf(
            "targetUserId" to comment.profile?.uid,
            "feedId" to adapter.creatorAcademy?.id,
            "" to adapter.creatorAcademy,
            "blockVisible" to true
        )
        context.showDialogSafely(actionDialog)
        return true
    }
}
