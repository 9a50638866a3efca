/*
 * Draws reward history as a mix of time-divider rows and content rows, chosen by areIdsBlank.
 * Divider rows show only a time title. Content rows show the creation time, a signed amount and a
 * title for either a reward or a withdrawal. Withdrawal rows also show a status label whose text
 * and color depend on the status code.
 */
package reward.account

import android.graphics.Color
import android.widget.TextView
import adapter.multiitem.BaseListAdapter
import app.ui4.lastFourChars
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.R
import com.cyrerio.uni.business.reward.bean.RewardHistoryBean
import reward.withdraw.areIdsBlank
import app.ui6.ColorResolver

class RewardHistoryAdapter : BaseListAdapter(R.layout.item_reward_history, null) {
    override fun convert(
        holder: BaseViewHolder,
        item: Any
    ) {
        val data = item as RewardHistoryBean
        // setGone hides the view when given true. When the ids are not blank, the divider is
        // hidden and the content is shown; the next call does the reverse.
        holder.setGone(
            R.id.reward_time_divider_container,
            !data.areIdsBlank()
        )
        holder.setGone(
            R.id.reward_content_container,
            data.areIdsBlank()
        )
        if (data.areIdsBlank()) {
            holder.setText(R.id.reward_time_title, data.time)
        } else {
            holder.setText(R.id.reward_content_time, data.created_at)
            // No separator is added: an amount of 5 with currency "USD" shows as "+5USD".
            holder.setText(R.id.reward_content_amount, "+${data.amount}${data.currency}")
            // The status label is hidden for reward rows and shown for every other content row.
            holder.setGone(
                R.id.reward_content_status,
                data.reward_id.isNotBlank()
            )
            // reward_id is checked first, so a row that has both ids is shown as a reward.
            if (data.reward_id.isNotBlank()) {
                holder.setText(
                    R.id.reward_content_title,
                    context.getString(R.string.reward_to, data.reward_name)
                )
            } else if (data.withdrawal_id.isNotBlank()) {
                holder.setText(
                    R.id.reward_content_title,
                    context.getString(
                        R.string.withdraw_to,
                        if (data.pay_account_number.isBlank()) {
                            data.pay_channel_name
                        } else {
                            data.pay_channel_name + "(" + data.pay_account_number.lastFourChars() + ")"
                        }
                    )
                )
                val statusView = holder.getView<TextView>(R.id.reward_content_status)
                // Codes 1 and 4 show the denied text, code 3 shows success, and code 2 or any
                // other code shows the in-processing text.
                statusView.text = when (data.status) {
                    1 -> ColorResolver.resolveString(R.string.denied)
                    2 -> ColorResolver.resolveString(R.string.in_processing)
                    3 -> ColorResolver.resolveString(R.string.success)
                    4 -> ColorResolver.resolveString(R.string.denied)
                    else -> ColorResolver.resolveString(R.string.in_processing)
                }
                statusView.setTextColor(
                    when (data.status) {
                        1 -> Color.parseColor("#FFEF4646")
                        3 -> Color.parseColor("#FF1CD05A")
                        4 -> Color.parseColor("#FFEF4646")
                        else -> Color.parseColor("#FFFFBE22")
                    }
                )
            }
        }
    }
}
