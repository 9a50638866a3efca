package com.cyrerio.uni.business.home.entity

import com.cyrerio.core.platform.BaseBean

/**
 * Answer to a recreate request: the id and name of the new work. A blank id or name means the
 * copy was not made.
 */
data class RecreateResult(
    val id: String = "",
    val name: String = ""
) : BaseBean
