/*
 * Callback that, for a non-null SKU result, starts a coroutine with the activity as its scope and
 * runs RefreshProductsCoroutine there to add Google Play prices.
 */
package com.cyrerio.uni.business.pay.store

import com.cyrerio.uni.business.pay.ThirdStoreSkuResult
import kotlinx.coroutines.launch

class RefreshProductsCallback(private val activity: UniStoreActivity) :
    (ThirdStoreSkuResult?) -> Unit {

    override fun invoke(result: ThirdStoreSkuResult?) {
        if (result != null) {
            activity.launch { RefreshProductsCoroutine(result, activity).run() }
        }
    }

}
