/*
 * Binds withdraw account rows for a single-choice list. Each row shows the channel name, the
 * channel icon and a selected mark for the item equal to selectedAccount. Row clicks go through
 * ClickDispatcher with code 5, and onAccountSelected stays a no-op until a caller assigns it.
 */
package reward.account

import android.widget.ImageView
import android.widget.TextView
import adapter.multiitem.BaseListAdapter
import adapter.multiitem.ClickDispatcher
import app.ui4.lastFourChars
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.R
import com.cyrerio.uni.business.reward.bean.AccountBean

class AccountAdapter(
    var selectedAccount: AccountBean?
) : BaseListAdapter(R.layout.item_withdraw_account, null) {
    var onAccountSelected: (AccountBean) -> Unit = NoOpAccountSelectedCallback

    override fun convert(holder: BaseViewHolder, item: Any) {
        val account = item as AccountBean
        holder.itemView.findViewById<TextView>(R.id.withdraw_account_name_tv).text =
            if (account.account_number.isBlank()) {
                account.channel_name
            } else {
                "${account.channel_name}(${account.account_number.lastFourChars()})"
            }
        holder.itemView.findViewById<ImageView>(R.id.withdraw_account_ic).showAccountIcon(account.channel_icon_url)
        // The mark compares with ==, so it uses AccountBean's equals. Changing selectedAccount
        // updates rows only when they are bound again.
        holder.itemView.findViewById<ImageView>(R.id.withdraw_account_selected_ic).isSelected = account == selectedAccount
        holder.itemView.setOnClickListener(ClickDispatcher(5, this, account))
    }

    object NoOpAccountSelectedCallback : (AccountBean) -> Unit {
        override fun invoke(account: AccountBean) {
        }
    }
}
