package app.comment4

import com.chad.library.adapter.base.BaseQuickAdapter as BaseListAdapter
import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.business.mention.entity.CommentBean
import moment.adapter.CommentViewHolder

class CommentClickListener(
    val host: BaseListAdapter<*, *>,
    val holder: BaseViewHolder,
    val comment: CommentBean,
    val type:Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // type 0: host is the feed comment adapter, otherwise the bud comment adapter
        when(type){
            // The cast throws if type 0 is given with a host that is not a CommentAdapter.
            0->(host as CommentAdapter).onUserClick?.invoke(holder.itemView, comment.id, holder.adapterPosition, comment.profile,
                comment.profile?.uid
            )
            else->(host as CommentViewHolder).onItemClick?.invoke(holder.itemView, comment.id, holder.adapterPosition, comment.profile, comment.profile?.uid)
        }
    }
}
