/*
 * Holds the works parsed from the JSON string in a result's "list" extra.
 */
package com.cyrerio.uni.business.competition

import com.cyrerio.core.platform.BaseBean
import com.cyrerio.uni.business.home.entity.BudEntity

data class BudList(
    val bud_list:List<BudEntity>
):BaseBean
