/*
 * Describes the work attached to a record; an empty id means none.
 */
package com.cyrerio.uni.business.chat.notification

import com.cyrerio.core.platform.BaseBean

data class WorldDetail(
    val id: String = "",
    var type: Int = 0,
    var ver: Int = 0,
    var pic: String = ""
) : BaseBean
