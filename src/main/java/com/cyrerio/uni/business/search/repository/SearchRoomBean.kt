/*
 * Carries search content, user and cTime, with cTime defaulting to zero.
 */
package com.cyrerio.uni.business.search.repository

import com.cyrerio.core.platform.BaseBean

data class SearchRoomBean(
    var content: String,

    val user: String,

    val cTime: Long = 0,
) : BaseBean
