/*
 * Routes a tapped list row to one of three handlers, chosen by the integer kind fixed at
 * construction: a single-choice model selection, the user callback of a CommentAdapter, or the
 * item callback of a CommentViewHolder. Each instance holds the adapter, the row's view holder and
 * the bound bean as general types, and onClick casts them back to the concrete types its kind
 * expects. The ModelSelectAdapter constructor always sets kind 0. The comment constructor takes
 * kind from the caller, and that caller must pass 1 or another non-zero value to match its
 * CommentBean.
 */
package app.feature.model

import adapter.multiitem.BaseListAdapter
import android.view.View
import app.comment4.CommentAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.core.platform.BaseBean
import com.cyrerio.uni.business.login.entity.ModelSelectBean
import com.cyrerio.uni.business.mention.entity.CommentBean
import moment.adapter.CommentViewHolder

// Shared click listener; kind selects which adapter and item type it serves
class ItemClickDispatcher : View.OnClickListener {

    private val target: BaseListAdapter
    private val holder: BaseViewHolder
    private val item: BaseBean

    private val kind: Int

    constructor(
        adapter: BaseListAdapter,
        holder: BaseViewHolder,
        bean: CommentBean,
        kind: Int,
    ) {
        this.kind = kind
        this.target = adapter
        this.holder = holder
        item = bean
    }

    constructor(
        adapter: ModelSelectAdapter,
        bean: ModelSelectBean,
        holder: BaseViewHolder,
    ) {
        kind = 0
        this.target = adapter
        this.holder = holder
        item = bean
    }

    override fun onClick(v: View?) {
        // The casts in each branch depend on kind matching the constructor used: 0 expects
        // ModelSelectAdapter with ModelSelectBean, 1 expects CommentAdapter, and any other value
        // expects CommentViewHolder.
        when (kind) {
            0 -> {
                val adapter = target as ModelSelectAdapter
                val item = item as ModelSelectBean
                // Tapping the option that is already selected does nothing, so no redraw or
                // callback runs.
                if (adapter.selected != item) {
                    // With nothing selected yet, the first item already shows as selected
                    if (adapter.selected == null && adapter.data.indexOf(item) == 0) {
                        return
                    }
                    adapter.selected = item
                    // The whole list is refreshed because convert must redraw both the previously
                    // highlighted row and the new one.
                    adapter.notifyDataSetChanged()
                    adapter.clickCallback.onBeanAction(holder.adapterPosition, item)
                }
            }

            1 -> {
                val adapter = target as CommentAdapter
                val item = item as CommentBean
                // The callback is optional, and with none set the tap is ignored; the uid argument
                // is null when the comment has no profile.
                adapter.onUserClick?.invoke(
                    holder.itemView,
                    item.id,
                    holder.adapterPosition,
                    item.profile,
                    item.profile?.uid,
                )
            }

            else -> {
                val adapter = target as CommentViewHolder
                val item = item as CommentBean
                adapter.onItemClick?.invoke(
                    holder.itemView,
                    item.id,
                    holder.adapterPosition,
                    item.profile,
                    item.profile?.uid,
                )
            }
        }
    }
}
