/*
 * Binds asset cards in search results, each sized so that 2.2 cards fill the screen width less a
 * 40dp gap. Each bind fills in the name, author and collect count, picks the top-left badge from
 * the category and then the sub-type, and loads the image. It then attaches a
 * FeatureClickListener, which uses this adapter for its context, and reports the bind through
 * itemListener.
 */
package search.cards

import android.widget.ImageView
import adapter.multiitem.BaseListAdapter
import app.bud.util.formatCount
import app.bud.util.shouldShowRecreate
import app.ui6.ColorResolver
import app.ui4.loadBudImage
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.R
import com.cyrerio.uni.R.id.collect_num_container
import com.cyrerio.uni.R.id.feature_iv_bg
import com.cyrerio.uni.R.id.feature_iv_cover
import com.cyrerio.uni.R.id.feature_tv_author
import com.cyrerio.uni.R.id.feature_tv_name
import com.cyrerio.uni.R.id.game_recreate_badge
import com.cyrerio.uni.R.id.top_left_badge
import com.cyrerio.uni.R.id.tv_collect_num
import com.cyrerio.uni.business.feature.FeatureTabs
import com.cyrerio.uni.business.home.entity.BudEntity

class FeatureCardAdapter : BaseListAdapter(R.layout.item_view_search_general_feature, null) {

    /**
     * When this is null no callback fires. JvmField exposes it to Java as a plain field.
     */
    @kotlin.jvm.JvmField
    var itemListener: ui.callback.ItemActionListener<com.cyrerio.uni.business.home.entity.BudEntity>? = null

    override fun onItemViewHolderCreated(viewHolder: com.chad.library.adapter.base.viewholder.BaseViewHolder, viewType: Int) {
        val screenWidth = ColorResolver.screenWidth(viewHolder.itemView.context)
        // 40dp turned into rounded pixels with the system density; at density 3 that gives 120.5,
        // which becomes 120 px.
        val gapPx = (40 * android.content.res.Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        val availableWidth = screenWidth - gapPx
        // For example, a 1080 px screen minus 120 px leaves 960, and 960 / 2.2 = 436.36, so each
        // card is 436 px wide and wraps its height.
        val itemWidth = (availableWidth / 2.2).toInt()
        viewHolder.itemView.layoutParams = androidx.recyclerview.widget.RecyclerView.LayoutParams(itemWidth, androidx.recyclerview.widget.RecyclerView.LayoutParams.WRAP_CONTENT)
        super.onItemViewHolderCreated(viewHolder, viewType)
    }

    override fun convert(holder: BaseViewHolder, item: Any) {
        val data = item as BudEntity
        holder.setText(feature_tv_name, data.name)
            .setText(feature_tv_author, data.profile?.nickname)
            .setText(tv_collect_num, context.getString(R.string._collected, data.act_num.formatCount()))
        // When act_num is 0 or negative, the cover overlay and the collect count are hidden,
        // though the text was already set above.
        holder.setGone(feature_iv_cover, data.act_num <= 0)
        holder.setGone(collect_num_container, data.act_num <= 0)
        holder.setGone(game_recreate_badge, !data.shouldShowRecreate(false, false))

        // The category badge is applied first. A sub-type match below replaces its image;
        // otherwise the category icon stays.
        val tabType = FeatureTabs.forType(data.category, true)
        holder.setVisible(top_left_badge, true)
            .setImageResource(top_left_badge, tabType.iconRes)

        val subType = FeatureTabs.findBySubType(data.sub_type, data.category)
        if (subType != null) {
            holder.setVisible(top_left_badge, true)
                .setImageResource(top_left_badge, subType.imageRes)
        }

        holder.getView<ImageView>(feature_iv_bg).loadBudImage(
            data,
            ImageView.ScaleType.CENTER_CROP,
            true,
            8
        )

        holder.itemView.setOnClickListener(FeatureClickListener(holder.itemView, data, this, holder))

        // This fires on every bind, not on a click.
        itemListener?.onItemAction(holder.adapterPosition, data)
    }
}
