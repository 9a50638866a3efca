/*
 * One page of buds, with the skip offset and whether more pages remain.
 */
package com.cyrerio.uni.business.home.entity

import com.cyrerio.core.platform.BaseBean

import java.util.ArrayList

data class BudPageList(
    val bud_list: List<BudEntity> = ArrayList<BudEntity>(),
    val skip: Int = 0,
    var has_more: Boolean = false
) : BaseBean
