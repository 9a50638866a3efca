/*
 * Binds rows of the promotion history list: cover, title, formatted time and a status button. The
 * whole row opens the promotion data page through PromotingHistoryClickListener, which sends the
 * entity's coupon id; the image load passes one fewer argument than the other adapters, so
 * loadBudImage's default for that parameter applies.
 */
package app.promote.voucher

import android.view.View
import android.widget.ImageView
import adapter.multiitem.BaseListAdapter
import app.bud.util.TimeFormatter
import app.ui4.loadBudImage
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.R
import com.cyrerio.uni.business.home.entity.BudEntity
import resource.asString

class PromotingHistoryAdapter : BaseListAdapter(R.layout.view_promoting_history_work_item, null) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        val entity = item as BudEntity
        holder.getView<ImageView>(R.id.iv_promote_work).loadBudImage(entity, ImageView.ScaleType.CENTER_INSIDE, true)

        holder.setText(R.id.tv_promote_work_title, entity.name)

        holder.setText(R.id.tv_promote_work_time, TimeFormatter.dateFormat.format(entity.time.toLong() * 1000))

        // Only status 1 counts as promoting; every other value, including 0, shows the terminated
        // text and disables the button, while the row itself stays clickable.
        if (entity.promotion_status == 1) {
            holder.setText(R.id.tv_promote_work_btn, R.string.promoting.asString())
            holder.getView<View>(R.id.tv_promote_work_btn).isEnabled = true
        } else {
            holder.setText(R.id.tv_promote_work_btn, R.string.terminated.asString())
            holder.getView<View>(R.id.tv_promote_work_btn).isEnabled = false
        }

        holder.itemView.apply {
            setOnClickListener(PromotingHistoryClickListener(this, entity))
        }
    }
}
