package com.applovin.impl.mediation.debugger.ui.testmode

import analytics.TrackEvent
import com.cyrerio.uni.business.home.entity.BudEntity

/**
 * Sends an event about a work with the work's id added. Used by the work menu
 * actions and WorldDetailDialog.
 */
object AnalyticsHelper {
    /** Adds bud's id under idKey, then sends event. */
    fun trackWithBudId(bud: BudEntity, event: TrackEvent, idKey: String) {
        event.putString(idKey, bud.id)
        event.track()
    }

    /** The same; without idKey the id goes under model_id for a model, world_id otherwise. */
    fun trackEntity(bud: BudEntity, event: TrackEvent, idKey: String = if (bud.is_feature) "model_id" else "world_id") =
        trackWithBudId(bud, event, idKey)
}
