/*
 * Holds a topic's works in bud_list and a views count, which default to empty and zero.
 */
package com.cyrerio.uni.business.home.topic

import com.cyrerio.core.platform.BaseBean
import com.cyrerio.uni.business.home.entity.BudEntity

data class TopicWorkList(
    var bud_list: List<BudEntity> = listOf(),
    var views: Long = 0L,
) : BaseBean
