/*
 * Handles a failed recharge. It reloads the balance and store data, then shows the server message
 * when there is one.
 */
package app.store

import toast.ToastUtils
import com.cyrerio.uni.business.pay.store.UniStoreActivity

/**
 * 充值失败回调处理
 */
class RechargeErrorHandler(private val activity: UniStoreActivity) : (Throwable?, Int?, String?) -> Unit {

    override fun invoke(t: Throwable?, code: Int?, message: String?) {
        val defaultCode: Int = UniStoreActivity.DEFAULT_CODE
        activity.observeBalance()
        activity.loadStoreData()
        // A null message skips the toast, but the reloads above still happen.
        if (message != null) {
            ToastUtils.showToast(message)
        }
    }

}
