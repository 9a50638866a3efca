/*
 * Reacts to the outcome of a withdraw-account delete started from the manage screen. On success it
 * removes that account from the screen's list, posts its id on the event bus, refreshes the screen
 * and copies a success string to the clipboard. On failure it only refreshes and copies any error
 * message.
 */
package reward.withdraw

import app.ui4.copyToClipboard
import com.cyrerio.UniApp
import com.cyrerio.uni.R
import com.cyrerio.uni.business.reward.RewardManageAccountActivity
import com.cyrerio.uni.business.reward.bean.AccountBean
import com.cyrerio.uni.business.reward.bean.DeleteAccountEvent
import app.network.support.Result
import app.network.support.handleError
import app.network.support.onSuccess
import org.greenrobot.eventbus.EventBus

class DeleteResultLambda(
    private val activity: RewardManageAccountActivity,
    private val account: AccountBean,
) : (Result<*>) -> Unit {
    override fun invoke(result: Result<*>) {
        result.onSuccess {
            activity.adapter.run {
                removeAt(data.indexOf(account))
            }
            // Only the id travels, so subscribers match rows by account_id instead of relying on
            // bean equality.
            EventBus.getDefault().post(DeleteAccountEvent(account.account_id))
            activity.refreshState()
            copyToClipboard(UniApp.context.getString(R.string.delete_successfully))
        }
        result.handleError { _, _, msg ->
            activity.refreshState()
            msg?.let { copyToClipboard(it) }
        }
    }
}
