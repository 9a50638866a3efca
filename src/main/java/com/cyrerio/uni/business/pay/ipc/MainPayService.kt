/*
 * Exposes IMainPay through Binder2, running product queries and purchase starts on an IO coroutine
 * scope. Query results return at once through their own callback as JSON. Purchase outcomes arrive
 * later as EventBus ThirdSkuPayResult events, which onPurchaseResult routes to the PayCallback
 * stored by the latest launchBillingFlow. EventBus registration starts in onBind and ends in
 * onDestroy, so results are only received while the service is bound.
 */
package com.cyrerio.uni.business.pay.ipc

import pay.delivery.deliverOrder
import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.os.RemoteException
import com.cyrerio.uni.business.pay.ThirdSkuPayResult
import app.bud.util.JsonUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.AppLogger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import payment.PayServiceProvider
import payment.PaymentChannelMapper
import kotlin.coroutines.CoroutineContext

class MainPayService : Service(), CoroutineScope {

	private val mBinder: Binder2
	private val scope: CoroutineScope

	init {
		mBinder = Binder2()
		// Every launch in this class runs here, since coroutineContext delegates to this scope.
		scope = CoroutineScope(Dispatchers.IO)
	}

	inner class Binder2 : IMainPay.Stub() {

		/**
		 * 商品查询结果以 JSON 通过 callback 返回
		 */
		override fun queryThirdProductsDetails(productIds: List<String>, paymentChannelId: Int, callback: QueryCallback) {
			AppLogger.log("MainPayService", "queryThirdProductsDetails $productIds")
			this@MainPayService.launch {
				val paymentChannel = PaymentChannelMapper.fromId(paymentChannelId)
				val skuDetailList = PayServiceProvider.queryThirdProductsDetails(productIds, paymentChannel)
				AppLogger.log("MainPayService", "queryThirdProductsDetails res:$skuDetailList size:${skuDetailList.size}")
				// Missing one-time offer details give an empty price rather than dropping the
				// product.
				val productList = skuDetailList.map { item ->
					val productId = item.productId
					val formattedPrice = item.oneTimePurchaseOfferDetails?.formattedPrice ?: ""
					UnityProduct(productId, formattedPrice)
				}
				// The code is always 0 here, even when the list comes back empty.
				val fullRes = UnityQueryProductResult(0, productList)
				// The callback lives in another process, so its failure is logged instead of
				// ending the coroutine.
				try {
					callback.onSuccess(JsonUtil.toJson(fullRes))
				} catch (e: Exception) {
					AppLogger.error(e, "MainPayService")
				}
			}
		}

		/**
		 * 拉起支付结果会通过PayCallback返回
		 */
		override fun launchBillingFlow(productId: String, productType: Int, paymentChannelId: Int, callback: PayCallback) {
			AppLogger.log("MainPayService", "launchBillingFlow productId:$productId productType:${productType} paymentChannelId:${paymentChannelId}")
			// Set before launching so later result events reach this caller; a second call
			// replaces it, and only the newest caller is told of cancel or fail.
			this@MainPayService.callback = callback
			this@MainPayService.launch {
				val supplierOrderId = PayServiceProvider.createOrder(productId)
				// Without an order id no purchase is started and only onFail is sent.
				if (supplierOrderId.isNullOrEmpty()) {
					try {
						callback.onFail()
					} catch (e: Exception) {
						AppLogger.error(e, "MainPayService")
					}
					return@launch
				}
				// The channel is mapped from paymentChannelId.
				val paymentChannel = PaymentChannelMapper.fromId(paymentChannelId)
				// Nothing is returned here; the outcome comes back later as a ThirdSkuPayResult
				// event.
				PayServiceProvider.startPurchase(productId, supplierOrderId, paymentChannel)
			}
		}

	}

	var callback: PayCallback? = null

	override fun onBind(intent: Intent?): IBinder {
		// Registering on bind lets purchase result events reach onPurchaseResult.
		EventBus.getDefault().register(this)
		return mBinder
	}

	override fun onDestroy() {
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this)
		}
		super.onDestroy()
	}

	override val coroutineContext: CoroutineContext
		get() = scope.coroutineContext

	/**
	 * -1 取消，1 失败，0 时提交订单参数
	 */
	@Subscribe
	@Throws(RemoteException::class)
	fun onPurchaseResult(event: ThirdSkuPayResult) {
		val resultCode = event.resultCode
		// Other codes are ignored, and with no stored callback cancel and fail reach no one.
		when (resultCode) {
			-1 -> {
				callback?.onCancel()
			}
			0 -> {
				// Keys sent with the delivery request, filled from the event's fields.
				val params = mapOf(
					"type" to event.type,
					"supplier_order_id" to event.supplierOrderId,
					"supplier_product_id" to event.supplierProductId,
					"order_token" to event.orderToken,
					"payment_supplier" to event.paymentSupplier,
					"payment_order_id" to event.paymentOrderID
				)
				// Delivery runs on the IO scope, off the thread that posted the event.
				launch {
					this@MainPayService.deliverOrder(event, params)
				}
			}
			1 -> {
				callback?.onFail()
			}
		}
	}
}
