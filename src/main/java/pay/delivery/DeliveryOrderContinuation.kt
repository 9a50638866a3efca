package pay.delivery

import com.cyrerio.uni.business.pay.ThirdSkuPayResult
import com.cyrerio.uni.business.pay.ipc.MainPayService
import com.cyrerio.uni.business.pay.ipc.UnityBillingFlowResult
import com.cyrerio.uni.business.pay.ipc.UnityProduct
import payment.PayServiceProvider
import app.bud.util.JsonUtil
import logging.AppLogger

/** 发货 */
suspend fun MainPayService.deliverOrder(result: ThirdSkuPayResult, params: Map<String, Any>) {
    // Delivery runs before the callback is notified, so success is reported only after delivery
    // confirms. If callback is null, neither outcome is reported.
    val isDeliverySuccess = PayServiceProvider.deliveryOrder(result.paymentOrderID, params)
    // The client process may have died; a failed callback is only logged so the coroutine does
    // not crash the service.
    try {
        if (isDeliverySuccess) {
            callback?.onSuccess(
                JsonUtil.toJson(
                    UnityBillingFlowResult(
                        0,
                        UnityProduct(result.supplierProductId)
                    )
                )
            )
        } else {
            callback?.onFail()
        }
    } catch (e: Exception) {
        AppLogger.error(e, "MainPayService")
    }
}
