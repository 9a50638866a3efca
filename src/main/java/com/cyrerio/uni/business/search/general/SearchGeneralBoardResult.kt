/*
 * Board section of a general search: a total count plus the boards found.
 */
package com.cyrerio.uni.business.search.general

import com.cyrerio.core.platform.BaseBean
import com.cyrerio.uni.business.timeline.collection.CollectBoard

data class SearchGeneralBoardResult (
    val total_num: Int = 0,
    val board_list: List<CollectBoard> = emptyList(),
) : BaseBean
