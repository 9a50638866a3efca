/*
 * Opens a CommentActionDialog when a comment is long-pressed, with arguments that depend on who
 * the logged-in user is. Kind 0 takes the post from a SecondaryCommentAdapter's feed and passes it
 * under "feed" and "feedId". Any other kind takes a CommentSecondaryAdapter's moment and passes it
 * under "data" and "budEntityId". In each kind, the post owner, the comment's author and any other
 * viewer get different argument sets, and the press is always consumed.
 */
package app.comment4

import android.text.TextUtils
import android.view.View
import androidx.core.os.bundleOf
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.mention.entity.CommentBean
import com.chad.library.adapter.base.BaseQuickAdapter
import app.click.CommentActionDialog
import app.ui4.showDialogSafely
import moment.adapter.CommentSecondaryAdapter

internal class CommentLongClickListener2(
    private val owner: BaseQuickAdapter<*, *>,
    private val item: CommentBean,
    private val kind: Int,
) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        when (kind) {
            0 -> {
                val adapter = owner as SecondaryCommentAdapter
                // In the post-owner case, blockVisible is true only when the comment is someone
                // else's. For example, owner "a" long-pressing a comment by "b" gets the block
                // option with targetUserId "b". TextUtils.equals treats two nulls as equal, so a
                // null login uid with a null owner uid also takes this branch.
                if (TextUtils.equals(LoginModel.uid, adapter.feed?.profile?.uid)) {
                    CommentActionDialog().let {
                        it.arguments = bundleOf(
                            "feedId" to adapter.feed?.id,
                            "commentId" to item.id,
                            "feed" to adapter.feed,
                            "blockVisible" to !TextUtils.equals(LoginModel.uid, item.profile?.uid),
                            "targetUserId" to item.profile?.uid,
                        )
                        adapter.context.showDialogSafely(it)
                    }
                } else if (TextUtils.equals(LoginModel.uid, item.profile?.uid)) {
                    CommentActionDialog().let {
                        it.arguments = bundleOf(
                            "feedId" to adapter.feed?.id,
                            "commentId" to item.id,
                            "feed" to adapter.feed,
                            "blockVisible" to false,
                            "commentChildId" to item.id,
                        )
                        adapter.context.showDialogSafely(it)
                    }
                } else {
                    CommentActionDialog().let {
                        it.arguments = bundleOf(
                            "targetUserId" to item.profile?.uid,
                            "feed" to adapter.feed,
                            "feedId" to adapter.feed?.id,
                            "blockVisible" to true,
                        )
                        adapter.context.showDialogSafely(it)
                    }
                }
                // Returning true consumes the long press, so the view's regular click does not
                // also fire.
                return true
            }

            else -> {
                val adapter = owner as CommentSecondaryAdapter
                // These are the same three cases as kind 0, checked against the moment's owner
                // instead of the feed's.
                if (TextUtils.equals(LoginModel.uid, adapter.moment?.profile?.uid)) {
                    CommentActionDialog().let {
                        it.arguments = bundleOf(
                            "budEntityId" to adapter.moment?.id,
                            "commentId" to item.id,
                            "data" to adapter.moment,
                            "blockVisible" to !TextUtils.equals(LoginModel.uid, item.profile?.uid),
                            "targetUserId" to item.profile?.uid,
                        )
                        adapter.context.showDialogSafely(it)
                    }
                } else if (TextUtils.equals(LoginModel.uid, item.profile?.uid)) {
                    CommentActionDialog().let {
                        it.arguments = bundleOf(
                            "budEntityId" to adapter.moment?.id,
                            "commentId" to item.id,
                            "data" to adapter.moment,
                            "blockVisible" to false,
                            "commentChildId" to item.id,
                        )
                        adapter.context.showDialogSafely(it)
                    }
                } else {
                    CommentActionDialog().let {
                        it.arguments = bundleOf(
                            "targetUserId" to item.profile?.uid,
                            "data" to adapter.moment,
                            "blockVisible" to true,
                        )
                        adapter.context.showDialogSafely(it)
                    }
                }
                return true
            }
        }
    }
}
