/*
 * A response page of liked works, with a flag for whether more exist.
 */
package com.cyrerio.uni.business.feature.viewmodels

import com.cyrerio.core.platform.BaseBean
import com.cyrerio.uni.business.home.entity.BudEntity

data class LikedWorkList(
    val work_list: List<BudEntity> = emptyList(),
    val has_next: Boolean = false
) : BaseBean
