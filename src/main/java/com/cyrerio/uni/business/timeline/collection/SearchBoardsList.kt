/*
 * Holds a board list and an Int skip value, both defaulted.
 */
package com.cyrerio.uni.business.timeline.collection

import com.cyrerio.core.platform.BaseBean

data class SearchBoardsList(
    var board_list: List<CollectBoard> = emptyList(),
    var skip: Int = 0
) : BaseBean
