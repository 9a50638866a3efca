package com.cyrerio.uni.business.home.entity

import com.cyrerio.core.platform.BaseBean
import com.cyrerio.uni.network.LitNetError

/**
 * budEntityId and error are var, so the result can be changed after it is built; a non-null error
 * marks a failed request. The error is the app's own, never read from an answer (Gson cannot make a
 * Throwable's fields, so a converter for this class fails without @Transient).
 */
data class ObtainResult(
    var budEntityId: String,
    val act_num: Int,
    @Transient var error: LitNetError? = null
) : BaseBean
