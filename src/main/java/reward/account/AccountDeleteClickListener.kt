/*
 * Passes a delete tap on an account row to the adapter's onDeleteAccount callback. It then blocks
 * that view for 500 ms, so a quick double tap makes only one delete call.
 */
package reward.account

import android.view.View
import com.cyrerio.uni.business.reward.bean.AccountBean

class AccountDeleteClickListener(
    private val view: View,
    private val adapter: ManageAccountAdapter,
    private val account: AccountBean
) : View.OnClickListener {

    class ItemClickReenableTask(private val view: View) : Runnable {
        override fun run() {
            view.isClickable = true
        }
    }

    override fun onClick(v: View?) {
        if (view.isClickable) {
            view.isClickable = false
            adapter.onDeleteAccount(account)
            // The re-enable task is posted on the same view, so it runs on the main thread after
            // the delay.
            view.postDelayed(ItemClickReenableTask(view), 500L)
        }
    }
}
