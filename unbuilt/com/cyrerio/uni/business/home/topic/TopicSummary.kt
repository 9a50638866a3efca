/*
 * The topic summary: tab_list holds the category ids of tabs to show, and views counts viewers.
 */
package com.cyrerio.uni.business.home.topic

import com.cyrerio.core.platform.BaseBean

data class TopicSummary(
    var tab_list: List<Int> = listOf(),
    var views: Long,
) : BaseBean
