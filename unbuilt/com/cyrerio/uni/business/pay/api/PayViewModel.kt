package com.cyrerio.uni.business.pay.api

import payment.PayService
import app.network.error.BaseViewModel

class PayViewModel(val service: PayService) : BaseViewModel() {
    /**
     * 付费节目交付 商户订单查询
     * @param paymentOrderId 订单号
     */
    fun submitDeliveryOrder(paymentOrderId: String, map: Map<String, Any?>) =
        api("deliveryOrder") {
            // The order id goes in by name while the map goes in by position; the map is forwarded
            // to the service unchanged.
            service.submitDeliveryOrder(
                map,
                platformPaymentOrderId = paymentOrderId
            )
        }

    /**
     * 用户拥有的账号详情
     */
    fun getAccountOwnedDetails() = api("getAccountOwnedDetails") { service.getAccountOwnedDetails() }

    /**
     * 获取用户的余额（金币）
     */
    fun getUserBalance() =
        api("getUserBalance", needLogin = true) { service.getUserBalance() }

    /**
     * 分页获取用户的货币流水
     */
    inline fun getFlows(uid: String, page: Int) =
        api("getCurrencyFlows", needLogin = true) { service.getCurrencyFlows(uid, page) }

}
