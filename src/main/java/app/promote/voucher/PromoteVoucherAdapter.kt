/*
 * Binds VoucherBean rows into the promote voucher list, showing title, value, date range and a
 * selected mark, and restyling each row by status. A row tap runs selectVoucher, which rewrites
 * is_selected across all data and redraws the list, then reports the item and its new state to the
 * listener. Row clicks are wired only when a listener is given.
 */
package app.promote.voucher

import android.graphics.Color
import android.graphics.drawable.Drawable
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.R
import com.cyrerio.uni.business.boost.bean.VoucherBean
import app.bud.util.TimeFormatter
import app.ui6.ColorResolver

/**
 * promote voucher列表，有选中状态和选中回调
 *
 */
class PromoteVoucherAdapter(
    val listener: VoucherSelectListener?,
    private val bgDrawable: Drawable?
) :
    BaseQuickAdapter<VoucherBean, BaseViewHolder>(R.layout.item_view_promote_voucher, null) {

    override fun convert(holder: BaseViewHolder, item: VoucherBean) {
        bgDrawable?.let {
                holder.itemView.background = it
            }
        holder.setText(R.id.tv_bud_promote_voucher_title, item.title)
        holder.setText(R.id.tv_bud_promote_voucher_value, "+${item.denomination}")
        // Timestamps are multiplied by 1000, so they are treated as seconds and turned into
        // milliseconds, e.g. 1700000000 becomes 1700000000000 before formatting.
        val startDate = TimeFormatter.startDateFormat.format(item.create_ts * 1000L)
        val endDate = TimeFormatter.endDateFormat.format(item.expire_ts * 1000L)
        holder.setText(R.id.tv_bud_promote_voucher_expire_date, "$startDate - $endDate")
        // Both branches set the selected state and mark explicitly. Holders are reused, so a
        // recycled row would otherwise keep the previous item's look.
        if (item.is_selected) {
            holder.itemView.isSelected = true
            holder.setVisible(R.id.iv_promote_voucher_selected, true)
        } else {
            holder.itemView.isSelected = false
            holder.setVisible(R.id.iv_promote_voucher_selected, false)
        }
        listener?.let {
            holder.itemView.setOnClickListener {
                // selectVoucher runs first and changes item.is_selected, so the listener receives
                // the new state. Tapping an unselected voucher reports true, and tapping the
                // selected one clears it and reports false.
                selectVoucher(item.id, !item.is_selected)
                listener.onVoucherSelected(item, item.is_selected)
            }
        }
        // 1: available, 2: used, 3: expired
        when (item.status) {
            // Any status other than 1, 2 or 3 matches no branch. That leaves the status styling
            // from whatever row last used this holder.
            1 -> {
                applyStatusStyle(true, holder)
            }
            2 -> {
                applyStatusStyle(false, holder)
                holder.setText(R.id.tv_bud_promote_voucher_status, "Used")
            }
            3 -> {
                applyStatusStyle(false, holder)
                holder.setText(R.id.tv_bud_promote_voucher_status, "Expired")
            }
        }
    }

    /**
     * Switches every status-dependent part of a row between its available and unavailable looks.
     * The status label shows only when unavailable. Value and exposure text use the fixed
     * #FFFF9134 colour or text_color_3. Title and date step to lighter colours, and the ticket
     * background swaps drawables.
     */
    fun applyStatusStyle(isAvailable: Boolean, holder: BaseViewHolder) {
        holder.setVisible(R.id.tv_bud_promote_voucher_status, !isAvailable)
        holder.setTextColor(
            R.id.tv_bud_promote_voucher_value,
            if (isAvailable) Color.parseColor("#FFFF9134") else ColorResolver.getColor(R.color.text_color_3)
        )
        holder.setTextColor(
            R.id.tv_exposure,
            if (isAvailable) Color.parseColor("#FFFF9134") else ColorResolver.getColor(R.color.text_color_3)
        )
        holder.setTextColor(
            R.id.tv_bud_promote_voucher_title, if (isAvailable) ColorResolver.getColor(R.color.text_color_1) else
                ColorResolver.getColor(R.color.text_color_3)
        )
        holder.setTextColor(
            R.id.tv_bud_promote_voucher_expire_date,
            if (isAvailable) ColorResolver.getColor(R.color.text_color_3) else ColorResolver.getColor(R.color.text_color_4)
        )
        holder.setBackgroundResource(
            R.id.voucher_ticket,
            if (isAvailable) R.drawable.bg_promote_voucher else R.drawable.bg_promote_voucher_unavailable
        )
    }

    /**
     * Each item gets isSelectSet only when its id equals orderId, and every other item gets false,
     * so choosing one clears any earlier choice. Items sharing the id would all be selected.
     * notifyDataSetChanged then rebinds every row.
     */
    fun selectVoucher(orderId: Long, isSelectSet: Boolean) {
        data.forEach {
            it.is_selected = it.id == orderId && isSelectSet
        }
        notifyDataSetChanged()
    }
}
