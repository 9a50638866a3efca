/*
 * Mutable holder for an access key pair, security token, prefix and expiration, with every field
 * defaulting to null or zero.
 */
package com.cyrerio.uni.business.uploader

import com.cyrerio.core.platform.BaseBean

data class OssToken(
    var prefix: String? = null,
    var access_key_id: String? = null,
    var access_key_secret: String? = null,
    var expiration: Long = 0,
    var request_id: String? = null,
    var security_token: String? = null,
) : BaseBean
