/*
 * Two required strings, scroll and campaign_id, with no defaults to fall back on.
 */
package com.cyrerio.uni.business.home.entity

import com.cyrerio.core.platform.BaseBean

data class EventBannerBean(
    val scroll: String,
    val campaign_id:String
):BaseBean
