/*
 * Lists saved withdraw accounts for management, each row with a formatted name, a channel icon and
 * a delete button. Each bind wires the button to a new AccountDeleteClickListener for that row's
 * account. The listener calls onDeleteAccount, which does nothing until a caller assigns it.
 */
package reward.account

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import adapter.multiitem.BaseListAdapter
import app.ui4.lastFourChars
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.R
import com.cyrerio.uni.business.reward.bean.AccountBean

class ManageAccountAdapter : BaseListAdapter(R.layout.item_manage_account, null) {
    var onDeleteAccount: (AccountBean) -> Unit = NoOpManageAccountCallback

    override fun convert(holder: BaseViewHolder, item: Any) {
        val account = item as AccountBean
        // A blank number shows the bare channel name. Otherwise it shows something like
        // "Bank(1234)".
        holder.itemView.findViewById<TextView>(R.id.withdraw_account_name_tv).text =
            if (account.account_number.isBlank()) {
                account.channel_name
            } else {
                "${account.channel_name}(${account.account_number.lastFourChars()})"
            }
        holder.itemView.findViewById<ImageView>(R.id.withdraw_account_ic).showAccountIcon(account.channel_icon_url)
        val deleteView = holder.itemView.findViewById<View>(R.id.delete_account)
        // The listener is rebuilt on every bind, so a recycled row deletes the account it now
        // shows rather than an earlier one.
        deleteView.setOnClickListener(AccountDeleteClickListener(deleteView, this, account))
    }

    object NoOpManageAccountCallback : (AccountBean) -> Unit {
        override fun invoke(account: AccountBean) {
        }
    }
}
