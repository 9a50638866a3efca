/*
 * Handles a successful recharge. It shows a success toast, then reloads the balance and store data
 * on the activity.
 */
package app.store

import toast.ToastUtils
import com.cyrerio.uni.R
import com.cyrerio.uni.business.pay.UserBalance
import com.cyrerio.uni.business.pay.store.UniStoreActivity

/**
 * 充值成功回调处理
 */
class RechargeSuccessHandler(private val activity: UniStoreActivity) : (UserBalance) -> Unit {

    override fun invoke(balance: UserBalance) {
        ToastUtils.showToast(activity.getString(R.string.recharge_success))
        activity.observeBalance()
        activity.loadStoreData()
    }

}
