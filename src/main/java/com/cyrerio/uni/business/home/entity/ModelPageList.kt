/*
 * Holds a page of BudEntity items; cursor and has_next have no defaults, so every caller must pass
 * them.
 */
package com.cyrerio.uni.business.home.entity

import com.cyrerio.core.platform.BaseBean

data class ModelPageList(
    val model_list: List<BudEntity> = mutableListOf(),
    val cursor: Int,
    var total_added: Int = 0,
    val has_next: Boolean
) : BaseBean
