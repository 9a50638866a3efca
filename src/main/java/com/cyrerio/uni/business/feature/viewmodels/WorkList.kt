/*
 * Holds one page of works with its paging state; built with no arguments, it is an empty page with
 * no more data.
 */
package com.cyrerio.uni.business.feature.viewmodels

import com.cyrerio.core.platform.BaseBean
import com.cyrerio.uni.business.home.entity.BudEntity

data class WorkList(
    val work_list: List<BudEntity> = emptyList(),
    val skip: Int = 0,//跳过的记录数
    val has_more: Boolean = false,//是否还有更多数据
) : BaseBean
