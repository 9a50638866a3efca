/*
 * Forwards a tap on a reply's text to the reply adapter's replyListener, passing the row view, the
 * parent comment id, the row's current position and the reply's author.
 */
package app.comment3

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.business.mention.entity.CommentBean

class ContentClickListener(
    val adapter: SecondaryCommentAdapter,
    val root: View,
    val holder: BaseViewHolder,
    val item: CommentBean
) : View.OnClickListener {

    override fun onClick(view: View) {
        adapter.replyListener?.invoke(
            root,
            adapter.parentCommentId,
            holder.getAdapterPosition(),
            item.profile,
            item.profile?.uid
        )
    }
}
