/*
 * Binds rows of the list of works under promotion: cover, title, formatted time and a button whose
 * text and enabled state follow promotion_status. Tapping the row goes through
 * PromoteDataClickListener, which opens the promotion data page with the entity's coupon id and
 * debounces repeat taps for 500 ms.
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

class PromotingWorkAdapter : BaseListAdapter(R.layout.view_promoting_work_item, null) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        val entity = item as BudEntity

        holder.getView<ImageView>(R.id.iv_promote_work).loadBudImage(entity, ImageView.ScaleType.CENTER_INSIDE, true, 8)

        holder.setText(R.id.tv_promote_work_title, entity.name)

        holder.setText(R.id.tv_promote_work_time, TimeFormatter.dateFormat.format(entity.time.toLong() * 1000))

        // Status 1 gives an enabled promoting button; any other status gives a disabled terminated
        // button, set in both branches so recycled rows are reset.
        if (entity.promotion_status == 1) {
            holder.setText(R.id.tv_promote_work_btn, R.string.promoting.asString())
            holder.getView<View>(R.id.tv_promote_work_btn).isEnabled = true
        } else {
            holder.setText(R.id.tv_promote_work_btn, R.string.terminated.asString())
            holder.getView<View>(R.id.tv_promote_work_btn).isEnabled = false
        }

        holder.itemView.apply {
            // The listener is attached to itemView, so a disabled button does not block opening
            // the data page.
            setOnClickListener(PromoteDataClickListener(this, entity))
        }
    }
}
