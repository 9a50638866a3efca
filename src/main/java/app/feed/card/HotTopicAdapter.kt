/*
 * Binds hashtags into topic chips and attaches a fresh TopicCardClickListener on each bind. Items
 * are typed Any but cast to HashtagBean, so any other item type throws ClassCastException in
 * convert.
 */
package app.feed.card

import com.chad.library.adapter.base.BaseQuickAdapter as BaseListAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.R
import com.cyrerio.uni.business.topic.HashtagBean

class HotTopicAdapter :
    BaseListAdapter<Any, BaseViewHolder>(R.layout.item_top_hot_topic, null) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        val bean = item as HashtagBean
        holder.setText(R.id.tv_topic, bean.hash_tag_name)
        holder.itemView.setOnClickListener(TopicCardClickListener(holder.itemView, this, bean, holder))
    }


}
