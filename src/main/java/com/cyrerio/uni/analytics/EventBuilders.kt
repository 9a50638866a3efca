package com.cyrerio.uni.analytics

import analytics.TrackEvent
import com.cyrerio.uni.business.home.entity.BudEntity

/** An event named by the receiver on pageName, filled by block; the caller tracks it. */
fun String.createEvent(pageName: String, block: TrackEvent.() -> Unit): TrackEvent =
    TrackEvent(this, pageName).apply(block)

/** The same without a page name. */
fun String.createEvent(block: TrackEvent.() -> Unit): TrackEvent = TrackEvent(this).apply(block)

fun TrackEvent.putExtra(key: String, value: Any?): TrackEvent = putString(key, value)

/** The campaign under campaignKey and the bud's id under idKey. */
fun TrackEvent.putCampaignInfo(campaignKey: String, campaign: String, bud: BudEntity, idKey: String): TrackEvent =
    putString(campaignKey, campaign).putString(idKey, bud.id)
