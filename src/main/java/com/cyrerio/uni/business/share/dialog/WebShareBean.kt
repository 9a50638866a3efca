/*
 * Data holder for a web share message: a type string, a content body and string event pairs.
 */
package com.cyrerio.uni.business.share.dialog

import com.cyrerio.core.platform.BaseBean

data class WebShareBean(
    val type: String,
    val body: WebShareBody,
    val event: Map<String, String>,
) :BaseBean
