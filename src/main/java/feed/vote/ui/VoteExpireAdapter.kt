/*
 * Shows the expiry choices as a single-select list. selectedIndex marks the highlighted row and is
 * changed by ExpireOptionClickListener.
 */
package feed.vote.ui

import adapter.multiitem.BaseListAdapter
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.R
import com.cyrerio.uni.business.feed.bean.VoteExpireBean

class VoteExpireAdapter : BaseListAdapter(R.layout.item_vote_expire_time_radio, null) {

    /**
     * Starts at the first row. An index beyond the list highlights nothing.
     */
    var selectedIndex = 0
    override fun convert(holder: BaseViewHolder, item: Any) {
        val favorites = item as VoteExpireBean
        val position = holder.adapterPosition
        val itemTv = holder.getView<TextView>(R.id.item_tv)
        itemTv.isSelected = position == selectedIndex
        itemTv.text = favorites.effectiveSpanName
        itemTv.setOnClickListener(
            ExpireOptionClickListener(
                itemTv, this, position
            )
        )
    }


}
