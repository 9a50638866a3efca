/*
 * Reports a tap on the empty-comments area through the owning adapter's onItemClick, with no user
 * and an empty id when no entity is set, then sends a click tracking event.
 */
package moment.adapter

import android.view.View
import app.bud.util.isStandardType
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.business.mention.entity.CommentBean
import analytics.TrackEvent

class CommentEmptyClickListener(
    private val adapter: CommentViewHolder,
    private val holder: BaseViewHolder,
    private val item: CommentBean
) : View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.onItemClick?.invoke(
            holder.itemView,
            adapter.entity?.id ?: "",
            holder.adapterPosition,
            null,
            item.profile?.uid
        )

        TrackEvent("click").apply {
            // Page name and id key both follow isStandardType, so a standard entity logs
            // world_detail with world_id.
            pageName = if (adapter.entity?.isStandardType == true) "world_detail" else "model_detail"
            pageElement = "first_comment_click"
            putString(if (adapter.entity?.isStandardType == true) "world_id" else "model_id", adapter.entity?.id)
        }.send()
    }
}
