/*
 * Holds a list of BudEntity items with a view count, defaulting to empty and zero.
 */
package com.cyrerio.uni.business.topic

import com.cyrerio.core.platform.BaseBean
import com.cyrerio.uni.business.home.entity.BudEntity

data class TopicWorkList(
    var bud_list: List<BudEntity> = emptyList(),
    var views: Long = 0
) : BaseBean
