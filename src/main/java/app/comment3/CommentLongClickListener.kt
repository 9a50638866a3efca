/*
 * Handles a long press on a reply comment by choosing one of three argument sets for
 * CommentActionDialog and showing it through showDialogSafely on the adapter's context. The branch
 * depends on the logged-in uid: it checks first whether the user created the work, then whether
 * the user wrote the comment, and otherwise treats the user as a third party. The creator check
 * comes first, so a creator long-pressing their own comment gets the creator arguments.
 */
package app.comment3

import android.text.TextUtils
import android.view.View
import bundle.BundleUtils
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.mention.entity.CommentBean
import app.click.CommentActionDialog
import app.ui4.showDialogSafely
class CommentLongClickListener(
    private val adapter: SecondaryCommentAdapter,
    private val comment: CommentBean,
) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        val userId = LoginModel.uid
        val creatorUserId = adapter.creatorAcademy?.profile?.uid
        // TextUtils.equals returns true when both values are null, so a missing login uid and a
        // missing creator uid together also select this branch.
        if (TextUtils.equals(userId, creatorUserId)) {// 作品的创作者 是自己
            CommentActionDialog().also {
                // Here blockVisible is false only when the creator long-presses their own comment,
                // and the target user is always the comment's author.
                it.arguments = BundleUtils.bundleOf(
                    "feedId" to adapter.creatorAcademy?.id,
                    "commentId" to comment.id,
                    "" to adapter.creatorAcademy,
                    "blockVisible" to !TextUtils.equals(
                        LoginModel.uid,
                        comment.profile?.uid
                    ),
                    "targetUserId" to comment.profile?.uid
                )
            }.let { adapter.context.showDialogSafely(it) }
        } else if (TextUtils.equals(LoginModel.uid, comment.profile?.uid)) {
            // 评论是自己的
            CommentActionDialog().also {
                // For the comment's author who is not the creator, the comment id is sent both as
                // commentId and as commentChildId, and blocking is hidden.
                it.arguments = BundleUtils.bundleOf(
                    "feedId" to adapter.creatorAcademy?.id,
                    "commentId" to comment.id,
                    "" to adapter.creatorAcademy,
                    "blockVisible" to false,
                    "commentChildId" to comment.id
                )
            }.let { adapter.context.showDialogSafely(it) }
        } else {
            // For any other user, no comment id is passed, only the target user, the feed, and
            // blocking turned on.
            CommentActionDialog().also {
                it.arguments = BundleUtils.bundleOf(
                    "targetUserId" to comment.profile?.uid,
                    "" to adapter.creatorAcademy,
                    "feedId" to adapter.creatorAcademy?.id,
                    "blockVisible" to true
                )
            }.let { adapter.context.showDialogSafely(it) }
        }
        // Returning true consumes the long press, so the row's click listener does not also fire.
        return true
    }
}
