/*
 * Wraps one MessageNewCount, a fresh default instance unless set.
 */
package com.cyrerio.uni.business.chat.notification

import com.cyrerio.core.platform.BaseBean

data class MessageNewCountRes(

    var point_detail: MessageNewCount = MessageNewCount()

) : BaseBean
