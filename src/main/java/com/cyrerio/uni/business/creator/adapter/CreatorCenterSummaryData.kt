/*
 * Carries three integer totals (adds, play times, followers) as a BaseBean.
 */
package com.cyrerio.uni.business.creator.adapter

import com.cyrerio.core.platform.BaseBean

data class CreatorCenterSummaryData(
    var total_adds: Int,
    var total_play_times: Int,
    var followers: Int,
) : BaseBean
