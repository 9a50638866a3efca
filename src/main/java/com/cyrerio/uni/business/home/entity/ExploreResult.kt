/*
 * Bundles three nullable bud lists, an optional ExploreNewResult, and a hasMore flag and
 * LitNetError that callers must always pass.
 */
package com.cyrerio.uni.business.home.entity

import com.cyrerio.core.platform.BaseBean
import com.cyrerio.uni.network.LitNetError

data class ExploreResult(
    val featured_today: List<BudEntity>? = emptyList(),
    val obby: List<BudEntity>? = emptyList(),
    val simulation: List<BudEntity> ? = emptyList(),
    val new:ExploreNewResult? = null,
    var hasMore: Boolean,
    var error: LitNetError?
) : BaseBean
