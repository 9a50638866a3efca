/*
 * One page of buds, with has_next marking whether more pages follow.
 */
package com.cyrerio.uni.business.home.entity

import com.cyrerio.core.platform.BaseBean

data class BudPageList2(val bud_list: List<BudEntity> = ArrayList(),var has_next:Boolean = false): BaseBean
