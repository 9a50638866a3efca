/*
 * Receives the recharge Result and hands it to both the success and the error handlers. The Result
 * helpers decide which handler runs.
 */
package app.store

import app.network.support.Result
import com.cyrerio.uni.business.pay.UserBalance
import app.network.support.handleError
import app.network.support.onSuccess
import com.cyrerio.uni.business.pay.store.UniStoreActivity

/**
 * 支付结果回调处理
 */
class PaymentResultHandler(private val activity: UniStoreActivity) : (Result<UserBalance>) -> Unit {

    override fun invoke(res: Result<UserBalance>) {
        // Hidden first, so the loading state clears on either outcome.
        activity.hideLoading()
        res.onSuccess(RechargeSuccessHandler(activity))
        res.handleError(RechargeErrorHandler(activity))
    }

}
