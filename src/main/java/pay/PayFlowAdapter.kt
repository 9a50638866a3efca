/*
 * Fills each PayFlow row with its source text, signed amount, balance line and creation time. A
 * positive delta gets a leading plus and the uni_main_2 colour, so 5 shows as "+5"; zero and
 * negative deltas use text_color_1 unchanged.
 */
package pay

import adapter.multiitem.BaseListAdapter
import app.ui.binding.FourTextBinding2
import app.ui6.ColorResolver
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.R
import com.cyrerio.uni.business.pay.PayFlow
import app.bud.util.TimeFormatter

internal class PayFlowAdapter : BaseListAdapter(R.layout.store_item_pay_flow, null) {

    override fun convert(holder: BaseViewHolder, any: Any) {

        // Any non-PayFlow item throws ClassCastException.
        val item = any as PayFlow

        val binding = FourTextBinding2.bind(holder.itemView)

        binding.sourceText.text = item.sourceText
        binding.money.text = if (item.delta > 0) "+${item.delta}" else "${item.delta}"
        binding.money.setTextColor(ColorResolver.getColor(if (item.delta > 0) R.color.uni_main_2 else R.color.text_color_1))

        binding.balance.text = context.getString(R.string.balance_, item.balance.toString())

        // createTs is in seconds
        binding.ts.text = TimeFormatter.dateFormat.format(item.createTs * 1000)
    }
}
