/*
 * Handles a long press on a comment by opening a CommentActionDialog whose arguments depend on who
 * is viewing. When type is 0, the host is treated as a CommentAdapter and the dialog is keyed on
 * its feed; for any other type it is treated as a CommentViewHolder and keyed on its entity. Each
 * side has the same three cases, checked in order: the viewer owns the post, the viewer wrote the
 * comment, or anyone else. Every path returns true.
 */
package app.comment4

import com.chad.library.adapter.base.BaseQuickAdapter as BaseListAdapter
import android.content.Context
import android.text.TextUtils
import android.view.View
import app.click.CommentActionDialog
import app.ui4.showDialogSafely
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.mention.entity.CommentBean
import bundle.BundleUtils
import moment.adapter.CommentViewHolder

class CommentLongClickListener(
    val host: BaseListAdapter<*, *>,
    val context: Context?,
    val comment: CommentBean,
    val type:Int
) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        // type 0: host is the feed comment adapter, otherwise the bud comment adapter
        when(type){
            0->{
                // The cast throws ClassCastException if type 0 is paired with a host that is not a
                // CommentAdapter.
                val host = host as CommentAdapter
                // Post owner check. TextUtils.equals treats two nulls as equal, so a null
                // LoginModel.uid with a feed lacking an author uid also takes this branch.
                if (TextUtils.equals(
                        LoginModel.uid, host.feed?.profile?.uid)) {
                    val dialog = CommentActionDialog().apply {
                        // The owner always gets the pin controls with the current pin state. Block
                        // is hidden only when the comment is the owner's own, for example when the
                        // viewer's uid equals both the feed author's and the comment author's.
                        arguments = BundleUtils.bundleOf(
                            "feedId" to host.feed?.id,
                            "commentId" to comment.id,
                            "blockVisible" to !TextUtils.equals(
                                LoginModel.uid, comment.profile?.uid
                            ),
                            "pinnedVisible" to true,
                            "pinned" to comment.is_pin_comment,
                            "feed" to host.feed,
                            "targetUserId" to comment.profile?.uid
                        )
                    }
                    // The context must be non-null here, because the !! operator throws otherwise.
                    context!!.showDialogSafely(dialog)
                } else if (TextUtils.equals(
                        LoginModel.uid,
                        comment.profile?.uid
                    )
                ) {
                    // This is the viewer's own comment on another user's post. It passes commentId
                    // with block hidden, but no pin keys and no targetUserId.
                    val dialog = CommentActionDialog().apply {
                        arguments = BundleUtils.bundleOf(
                            "feedId" to host.feed?.id,
                            "blockVisible" to false,
                            "feed" to host.feed,
                            "commentId" to comment.id
                        )
                    }
                    context!!.showDialogSafely(dialog)
                } else {
                    // For anyone else, no commentId is passed, so the dialog only gets the target
                    // user to block along with the feed.
                    val dialog = CommentActionDialog().apply {
                        arguments = BundleUtils.bundleOf(
                            "targetUserId" to comment.profile?.uid,
                            "feedId" to host.feed?.id,
                            "feed" to host.feed,
                            "blockVisible" to true
                        )
                    }
                    context!!.showDialogSafely(dialog)
                }
            }
            else->{
                // For every type other than 0, the host must be a CommentViewHolder. The bud
                // entity goes under budEntityId and data instead of feedId and feed.
                val host = host as CommentViewHolder
                if (TextUtils.equals(LoginModel.uid, host.entity?.profile?.uid)) {
                    val dialog = CommentActionDialog().apply {
                        arguments = BundleUtils.bundleOf(
                            "budEntityId" to host.entity?.id,
                            "commentId" to comment.id,
                            "blockVisible" to !TextUtils.equals(
                                LoginModel.uid,
                                comment.profile?.uid
                            ),
                            "pinnedVisible" to true,
                            "pinned" to comment.is_pin_comment,
                            "data" to host.entity,
                            "targetUserId" to comment.profile?.uid
                        )
                    }
                    context!!.showDialogSafely(dialog)
                } else if (TextUtils.equals(LoginModel.uid, comment.profile?.uid)) {
                    val dialog = CommentActionDialog().apply {
                        arguments = BundleUtils.bundleOf(
                            "budEntityId" to host.entity?.id,
                            "blockVisible" to false,
                            "data" to host.entity,
                            "commentId" to comment.id
                        )
                    }
                    context!!.showDialogSafely(dialog)
                } else {
                    // Unlike the type 0 fallback, this passes no budEntityId, only the target user
                    // and the entity.
                    val dialog = CommentActionDialog().apply {
                        arguments = BundleUtils.bundleOf(
                            "targetUserId" to comment.profile?.uid,
                            "data" to host.entity,
                            "blockVisible" to true
                        )
                    }
                    context!!.showDialogSafely(dialog)
                }
            }
        }
        // Returning true marks the long press as handled.
        return true
    }
}
