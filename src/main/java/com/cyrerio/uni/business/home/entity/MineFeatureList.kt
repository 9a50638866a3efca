/*
 * Holds two BudEntity lists and a skip value; both lists default to empty lists, not null.
 */
package com.cyrerio.uni.business.home.entity

import com.cyrerio.core.platform.BaseBean

data class MineFeatureList(
    var publish_list: List<BudEntity> = mutableListOf(),
    var bud_list: List<BudEntity> = mutableListOf(),
    var skip: Int = 0
):BaseBean
