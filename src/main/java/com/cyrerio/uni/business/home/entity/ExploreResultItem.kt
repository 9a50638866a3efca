/*
 * Holds one classify_name with its nullable list of buds, which is empty by default.
 */
package com.cyrerio.uni.business.home.entity

import com.cyrerio.core.platform.BaseBean

data class ExploreResultItem(
    val classify_name: String = "",
    val world_list: List<BudEntity>? = emptyList()
) : BaseBean
