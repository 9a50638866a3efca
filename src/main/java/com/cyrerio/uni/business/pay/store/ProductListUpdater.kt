/*
 * On a non-null SKU result, sets the activity's suit adapter to that result's products, first
 * creating the lazily held adapter if needed.
 */
package com.cyrerio.uni.business.pay.store

import com.cyrerio.uni.business.pay.ThirdStoreSkuResult

class ProductListUpdater(private val activity: UniStoreActivity) :
    (ThirdStoreSkuResult?) -> Unit {

    override fun invoke(result: ThirdStoreSkuResult?) {
        if (result != null) {
            activity.suitAdapterLazy.value.setList(result.products)
        }
    }

}
