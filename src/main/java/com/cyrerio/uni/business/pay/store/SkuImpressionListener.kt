/*
 * Logs an impression event for each suit item the list reports, with its coin price, suit id,
 * position and the activity's source tag under the app_recharge page.
 */
package com.cyrerio.uni.business.pay.store

import analytics.TrackEvent
import ui.callbacks.ObjectListener
import com.cyrerio.uni.business.pay.ThirdStoreSku

class SkuImpressionListener(private val activity: UniStoreActivity) : ObjectListener<ThirdStoreSku> {
    override fun onObjectAction(pos: Int, bean: ThirdStoreSku) {
        TrackEvent("impr").apply {
            setPageName("app_recharge")
            putString("source", activity.sourceTag)
            setPageElement("special_suit")
            putLong(bean.currency, "coins")
            putInt(bean.suitId, "suit_id")
            putInt(pos, "product_index")
            putString("source", activity.sourceTag)
            track()
        }
    }
}
