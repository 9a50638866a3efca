/*
 * Holds a list of boards plus collect and model totals, all defaulted.
 */
package com.cyrerio.uni.business.timeline.collection

import com.cyrerio.core.platform.BaseBean

data class CollectBoardsList(
    var boards : List<CollectBoard> = emptyList(),
    var collects_count: Int = 0, // 收藏数量
    var model_count: Int = 0, // 模型数量
):BaseBean
