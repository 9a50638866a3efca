/*
 * Binds each BudEntity row of a vertical list of works that can be promoted: cover, title,
 * formatted time, a view count and a category icon. Each bind attaches a new
 * PromotableWorkClickListener to the promote button, holding this adapter and the bound entity, so
 * taps reach the adapter's PromoteClickListener with the row's current item.
 */
package app.promote.voucher

import android.view.View
import android.widget.ImageView
import adapter.multiitem.BaseListAdapter
import app.bud.util.TimeFormatter
import app.bud.util.formatCount
import app.bud.util.isStandardType
import app.ui4.loadBudImage
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.R
import com.cyrerio.uni.business.feature.FeatureTabs
import com.cyrerio.uni.business.home.entity.BudEntity

class PromotableWorkAdapter(val listener: PromoteClickListener) :
    BaseListAdapter(R.layout.view_promotable_work_item, null) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        // Items must be BudEntity; any other item type throws ClassCastException here.
        val entity = item as BudEntity
        holder.getView<ImageView>(R.id.iv_promote_work).loadBudImage(entity, ImageView.ScaleType.CENTER_INSIDE, true, 8)

        holder.setText(R.id.tv_promote_work_title, entity.name)

        // The stored time is multiplied by 1000 in Long arithmetic, so 60 becomes 60000, and
        // values above Int.MAX_VALUE / 1000 do not overflow.
        holder.setText(R.id.tv_promote_work_time, TimeFormatter.dateFormat.format(entity.time.toLong() * 1000))

        holder.getView<View>(R.id.tv_promote_work_btn).apply {
            setOnClickListener(PromotableWorkClickListener(this, this@PromotableWorkAdapter, entity))
        }

        holder.setText(R.id.tv_promote_work_viewed, context.getString(R.string.num_viewed, entity.viewed_count.formatCount()))
        // A count of 0 hides both the label and the bottom cover, and 5 shows both; both views are
        // set on every bind because rows are recycled.
        holder.setVisible(R.id.tv_promote_work_viewed, entity.viewed_count > 0)
        holder.setVisible(R.id.iv_promote_work_bottom_cover, entity.viewed_count > 0)

        if (!entity.isStandardType) {
            // A category with no matching CreateType falls back to MODEL.
            val type = FeatureTabs.CreateType.values().find { it.category == entity.category } ?: FeatureTabs.CreateType.MODEL
            val resolveType = when (type) {
                FeatureTabs.CreateType.WORLD_GAME -> FeatureTabs.CreateType.CLOTHING
                FeatureTabs.CreateType.WORLD_WORLD -> FeatureTabs.CreateType.MODEL
                else -> {
                    type
                }
            }
            holder.setImageResource(R.id.iv_promote_work_type, resolveType.iconRes)
        } else {
            // Clearing the icon for standard works stops a recycled row from keeping the previous
            // item's icon.
            holder.setImageDrawable(R.id.iv_promote_work_type, null)
        }
    }
}
