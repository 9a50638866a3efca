/*
 * Model section of a general search: a total count plus a BudEntity list.
 */
package com.cyrerio.uni.business.search.general

import com.cyrerio.core.platform.BaseBean
import com.cyrerio.uni.business.home.entity.BudEntity

data class SearchGeneralModelResult(
    val total_num: Int = 0,
    val model_list: List<BudEntity> = emptyList(),
) : BaseBean
