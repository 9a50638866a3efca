package com.cyrerio.uni.business.pay.store

import android.view.View
import app.network.support.Result
import com.cyrerio.uni.business.pay.ThirdStoreSku

/**
 * The confirm button of the suit purchase dialog that SuitPurchaseClickHandler shows: the suit is
 * bought with coins, and SuitPurchaseResultCallback reports the outcome.
 */
class TagClickListener(
    private val activity: UniStoreActivity,
    private val product: ThirdStoreSku,
    private val pos: Int,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        val a = activity
        a.showLoading()
        a.payViewModel.purchaseProduct(product.productId, action).observe(a) { res ->
            if (res !is Result.Loading) SuitPurchaseResultCallback(a)(res)
        }
    }
}
