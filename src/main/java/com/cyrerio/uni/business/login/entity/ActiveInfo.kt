/*
 * Response data holding a time as an integer along with its text description.
 */
package com.cyrerio.uni.business.login.entity

import com.cyrerio.core.platform.BaseBean

data class ActiveInfo(
    val time: Int,
    val time_desc: String
): BaseBean
