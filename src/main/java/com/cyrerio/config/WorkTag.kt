package com.cyrerio.config

import com.cyrerio.core.platform.BaseBean

/**
 * 模型训练标签
 */
data class WorkTag(
    var id: String = "",
    var name: String = "",
    var type: Int = 0,
    var hidden: Int = 0,
    var grade: Int = 0,
    var parent: String = "",
    var isHotTag: Boolean = false
) : BaseBean
