package com.cyrerio.uni.business.pay.api

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.flow3.PayApi as PayService
import app.network.error.BaseViewModel
import app.network.support.Result
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.network.IResult
import kotlinx.coroutines.Dispatchers

class PayViewModel(val service: PayService) : BaseViewModel() {
    /**
     * 付费节目交付 商户订单查询
     * @param paymentOrderId 订单号
     */
    fun submitDeliveryOrder(paymentOrderId: String, map: Map<String, Any?>) =
        api("deliveryOrder") {
            // The order id goes in the path while the map goes in the body; the map is forwarded
            // to the service unchanged (null values dropped, as the body takes no nulls).
            service.deliverOrder(
                paymentOrderId,
                map.filterValues { it != null }.mapValues { it.value!! }
            )
        }

    /**
     * 用户拥有的账号详情
     */
    fun getAccountOwnedDetails() = api("getAccountOwnedDetails") { service.fetchCurrencyAlert(LoginModel.userInfo.uid ?: "") }

    /**
     * 获取用户的余额（金币）
     */
    fun getUserBalance() =
        api("getUserBalance", needLogin = true) { service.fetchAccount(LoginModel.userInfo.uid ?: "") }

    /**
     * 第三方（Google Play）商品：金币包
     */
    fun getThirdStoreSkuList() = api("getThirdStoreSkuList") { service.fetchThirdPartyProducts() }

    /**
     * 商店商品：套装
     */
    fun getProductList() = api("getProductList") { service.fetchProducts() }

    /**
     * 创建支付订单
     */
    fun createOrder(body: Map<String, Any>) = api("createOrder", needLogin = true) { service.createOrder(body) }

    /**
     * 用金币购买商品（套装）
     */
    fun purchaseProduct(productId: String, body: Map<String, Any>) =
        api("purchaseProduct", needLogin = true) { service.purchaseProduct(productId, body) }

    /**
     * 激励广告奖励
     */
    fun awardUser(body: Map<String, Any>) = api("awardUser", needLogin = true) { service.awardAds(body) }

    /**
     * 分页获取用户的货币流水
     */
    inline fun getFlows(uid: String, page: Int) =
        api("getCurrencyFlows", needLogin = true) { service.fetchCurrencyFlows(uid, page, PAGE_SIZE) }

    /**
     * Runs one request on the IO dispatcher. The LiveData gets Loading, then Success with the
     * reply's data, or Error with the reply's code and message (or the thrown error). A request
     * that needs a login is not sent without a logged-in user.
     */
    @PublishedApi
    internal fun <T> api(name: String, needLogin: Boolean = false, block: suspend () -> IResult<T>): LiveData<Result<T>> =
        liveData(Dispatchers.IO) {
            if (needLogin && LoginModel.userInfo.uid.isNullOrEmpty()) {
                emit(Result.Error(null, null, "$name: not logged in"))
                return@liveData
            }
            emit(Result.Loading)
            try {
                val reply = block()
                if (reply.isSuccess) {
                    emit(Result.Success(reply.data, reply.code, reply.message))
                } else {
                    emit(Result.Error(null, reply.code, reply.message))
                }
            } catch (e: Exception) {
                emit(Result.Error(e, null, e.message))
            }
        }

    companion object {
        const val PAGE_SIZE = 20
    }
}
