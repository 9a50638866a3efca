/*
 * Pairs a count with an optional Message and holds no logic.
 */
package com.cyrerio.uni.business.chat.notification

import com.cyrerio.core.platform.BaseBean

data class LoadContent(
    val count: Int,
    val msg: Message?
): BaseBean
