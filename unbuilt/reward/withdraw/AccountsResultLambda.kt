/*
 * Applies the result of loading withdraw accounts to the manage screen. On success it passes the
 * accounts to the adapter's u, using an empty list when none came back, and updates the list view
 * state. On failure it shows the message in the list view and copies it.
 */
package reward.withdraw

import app.ui.binding.ListToolbarBinding3
import app.ui4.copyToClipboard
import com.cyrerio.uni.business.reward.RewardManageAccountActivity
import com.cyrerio.uni.business.reward.bean.WithdrawAccountBean
import app.network.support.Result
import app.network.support.handleError
import app.network.support.onSuccess

class AccountsResultLambda(
    private val activity: RewardManageAccountActivity,
) : (Result<*>) -> Unit {
    override fun invoke(result: Result<*>) {
        result.onSuccess { data: WithdrawAccountBean? ->
            activity.adapter.u(data?.accounts ?: emptyList())
            activity.getBinding<ListToolbarBinding3>().listView.setState(false,
                false,
                data?.accounts?.isEmpty() ?: true)
        }
        result.handleError { _, _, msg ->
            activity.getBinding<ListToolbarBinding3>().listView.showError(msg, false)
            msg?.let { copyToClipboard(it) }
        }
    }
}
