/*
 * Forwards a click on a comment's user area to the owning adapter: kind 0 calls onUserClick on a
 * SecondaryCommentAdapter, and any other kind calls onItemAction on a CommentSecondaryAdapter.
 */
package app.comment4

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.business.mention.entity.CommentBean
import com.chad.library.adapter.base.BaseQuickAdapter
import moment.adapter.CommentSecondaryAdapter

internal class CommentClickListener2(
    private val owner: BaseQuickAdapter<*, *>,
    private val root: View,
    private val holder: BaseViewHolder,
    private val item: CommentBean,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val adapter = owner as SecondaryCommentAdapter
                // The position is read from the holder at click time, and a null callback makes
                // the click do nothing.
                adapter.onUserClick?.invoke(root, adapter.parentCommentId, holder.adapterPosition, item.profile, item.profile?.uid)
            }

            else -> {
                val adapter = owner as CommentSecondaryAdapter
                adapter.onItemAction?.invoke(root, adapter.parentCommentId, holder.adapterPosition, item.profile, item.profile?.uid)
            }
        }
    }
}
