/*
 * A nullable bud list plus a mutable skip count starting at zero.
 */
package com.cyrerio.uni.business.home.entity

import com.cyrerio.core.platform.BaseBean

data class ExploreNewResult(
    val bud_list: List<BudEntity>? = emptyList(),
    var skip:Int=0
): BaseBean
