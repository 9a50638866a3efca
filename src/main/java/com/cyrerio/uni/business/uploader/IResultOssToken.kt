/*
 * Wraps an OSS token response with a status code, an optional message and optional token data.
 */
package com.cyrerio.uni.business.uploader

import com.cyrerio.core.platform.BaseBean

data class IResultOssToken(
    val code: Int,
    var message: String? = null,
    var data: OssToken? = null
)  : BaseBean
