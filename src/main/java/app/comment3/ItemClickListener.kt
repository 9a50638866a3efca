/*
 * Passes a tap on a reply row to replyListener and does nothing if no listener is set. The adapter
 * position is read at click time, and RecyclerView reports it as NO_POSITION (-1) once the holder
 * is unbound.
 */
package app.comment3

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.business.mention.entity.CommentBean

class ItemClickListener(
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
