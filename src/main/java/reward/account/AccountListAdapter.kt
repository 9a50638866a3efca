/*
 * A plain RecyclerView adapter over accounts that draws the same withdraw account row as
 * AccountAdapter. It marks the entry equal to selectedAccount and sends row clicks through
 * ClickDispatcher with code 7. It never calls a notify method itself, so callers must notify after
 * changing accounts or selectedAccount.
 */
package reward.account

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.click.ClickDispatcher
import app.ui4.lastFourChars
import com.cyrerio.uni.R
import com.cyrerio.uni.business.reward.bean.AccountBean

class AccountListAdapter(
    var selectedAccount: AccountBean?,
    val accounts: ArrayList<AccountBean>,
    val onAccountSelected: (AccountBean) -> Unit
) : RecyclerView.Adapter<AccountListAdapter.AccountViewHolder>() {

    class AccountViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        companion object {
            /**
             * Equals RecyclerView's default view type of 0, since getItemViewType is not
             * overridden.
             */
            const val ITEM_TYPE = 0
        }
    }

    /**
     * The count is read live from accounts, so the list must not change without a matching notify
     * call.
     */
    override fun getItemCount() = accounts.size

    override fun onBindViewHolder(holder: AccountViewHolder, position: Int) {
        val account = accounts[position]
        // A blank account number shows only the channel name. Otherwise the name is followed by
        // the last four characters in parentheses.
        holder.itemView.findViewById<TextView>(R.id.withdraw_account_name_tv).text = if (account.account_number.isBlank()) {
            account.channel_name
        } else {
            "${account.channel_name}(${account.account_number.lastFourChars()})"
        }
        // With a blank icon URL no load is started and the icon view shows the layout's placeholder.
        holder.itemView.findViewById<ImageView>(R.id.withdraw_account_ic).showAccountIcon(account.channel_icon_url)
        val selectedIcon = holder.itemView.findViewById<ImageView>(R.id.withdraw_account_selected_ic)
        selectedIcon.isSelected = account == selectedAccount
        // A new dispatcher is set on each bind so that a recycled row reports the account it now
        // shows.
        holder.itemView.setOnClickListener(ClickDispatcher(7, this, account))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // applies its layout params.
        val itemView = inflater.inflate(R.layout.item_withdraw_account, parent, false)
        return AccountViewHolder(itemView)
    }
}
