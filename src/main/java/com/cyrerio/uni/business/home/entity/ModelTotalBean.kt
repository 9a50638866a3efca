/*
 * Pairs a total count with a nullable, mutable list of ModelBean items.
 */
package com.cyrerio.uni.business.home.entity

import com.cyrerio.core.platform.BaseBean

data class ModelTotalBean(
    val total: Int = 0,
    val bud_list: MutableList<ModelBean>? = null
) : BaseBean
