/*
 * Groups a nullable ModelBean list with skip and total counters, both defaulting to 0.
 */
package com.cyrerio.uni.business.home.entity

import com.cyrerio.core.platform.BaseBean

data class LoadRemixedWorksResp(
    val skip:               Int = 0,
    val total:              Int = 0,
    val bud_list:           List<ModelBean>? = null
) : BaseBean
