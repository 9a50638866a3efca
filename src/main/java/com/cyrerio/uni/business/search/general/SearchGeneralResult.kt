package com.cyrerio.uni.business.search.general

import com.cyrerio.core.platform.BaseBean

/**
 * 搜索结果
 */
data class SearchGeneralResult (
    val world: SearchGeneralWorldResult,
    val model: SearchGeneralModelResult,
    val board: SearchGeneralBoardResult,
    val academy: SearchGeneralTutorialResult
) : BaseBean
