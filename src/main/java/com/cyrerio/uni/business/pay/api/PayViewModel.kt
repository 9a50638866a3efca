package com.cyrerio.uni.business.pay.api

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.flow3.PayApi as PayService
import app.network.error.BaseViewModel
import app.network.support.Result
import app.network.support.withApiCode
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.network.IResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import app.flow3.CreateOrderFlow
import app.flow3.CurrencyFlowCollector
import app.flow3.ProductFlowCollector
import com.cyrerio.uni.business.pay.PayFlowHistoryResult
import app.flow3.PurchaseRequest
import app.flow3.ThirdStoreSkuListFlow
import app.flow3.accountOwedDetailsFlow
import app.flow3.awardUserFlow
import app.flow3.deliveryOrderFlow
import app.flow3.getUserBalanceFlow
import billing.CreateOrderResult
import com.cyrerio.uni.business.pay.AccountOwedInfo
import com.cyrerio.uni.business.pay.ThirdStoreSkuResult
import com.cyrerio.uni.business.pay.UserBalance

class PayViewModel(val service: PayService) : BaseViewModel() {
    /**
     * 付费节目交付 商户订单查询
     * @param paymentOrderId 订单号
     */
    fun submitDeliveryOrder(paymentOrderId: String, map: Map<String, Any?>) =
        // The order id goes in the path while the map goes in the body (null values dropped).
        api<UserBalance>("deliveryOrder") { deliveryOrderFlow(false, "", this@PayViewModel, paymentOrderId, map) }

    /**
     * 用户拥有的账号详情
     */
    fun getAccountOwnedDetails() = api<AccountOwedInfo>("getAccountOwnedDetails") { accountOwedDetailsFlow(false, "", this@PayViewModel) }

    /**
     * 获取用户的余额（金币）
     */
    fun getUserBalance() =
        api<UserBalance>("getUserBalance", needLogin = true) { getUserBalanceFlow(this@PayViewModel, "", false).collect { it?.let { r -> emit(r) } } }

    /**
     * 第三方（Google Play）商品：金币包
     */
    @Suppress("UNCHECKED_CAST")
    fun getThirdStoreSkuList() = api<ThirdStoreSkuResult>("getThirdStoreSkuList") { ThirdStoreSkuListFlow(this as FlowCollector<Result<ThirdStoreSkuResult>>, false, "") }

    /**
     * 商店商品：套装
     */
    fun getProductList() = api<ThirdStoreSkuResult>("getProductList") { ProductFlowCollector(false, "", this@PayViewModel)(this) }

    /**
     * 创建支付订单
     */
    fun createOrder(body: Map<String, Any>) = api<CreateOrderResult>("createOrder", needLogin = true) { CreateOrderFlow(false, "", body.toMutableMap<String, Any?>()).collect(this) }

    /**
     * 用金币购买商品（套装）; type goes in the body
     */
    fun purchaseProduct(productId: String, type: Int) =
        api<UserBalance>("purchaseProduct", needLogin = true) { PurchaseRequest(false, "", productId, type).collect(this) }

    /**
     * 激励广告奖励
     */
    fun awardUser(body: Map<String, Any>) = api<UserBalance>("awardUser", needLogin = true) { awardUserFlow(this@PayViewModel, body, "", false).collect { it?.let { r -> emit(r) } } }

    /**
     * 分页获取用户的货币流水
     */
    fun getFlows(uid: String, page: Int) =
        api<PayFlowHistoryResult>("getCurrencyFlows", needLogin = true) { CurrencyFlowCollector(false, "", this@PayViewModel, uid, page)(this) }

    /**
     * Runs one request, made by one of the flows of app.flow3, on the IO dispatcher. The LiveData
     * gets Loading, then what the flow emits: Success with the reply's data, or Error with the reply's
     * code and message (the flow emits them in an ApiException), or the thrown error. A request that
     * needs a login is not sent without a logged-in user.
     */
    internal fun <T> api(name: String, needLogin: Boolean = false, request: suspend FlowCollector<Result<*>>.() -> Unit): LiveData<Result<T>> =
        liveData(Dispatchers.IO) {
            if (needLogin && LoginModel.userInfo.uid.isNullOrEmpty()) {
                emit(Result.Error(null, null, "$name: not logged in"))
                return@liveData
            }
            emit(Result.Loading)
            try {
                @Suppress("UNCHECKED_CAST")
                FlowCollector<Result<*>> { r -> this@liveData.emit((r as Result<T>).withApiCode()) }.request()
            } catch (e: Exception) {
                emit(Result.Error(e, null, e.message))
            }
        }

    companion object {
        const val PAGE_SIZE = 20
    }
}
