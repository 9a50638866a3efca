/*
 * Data holder for the text content carried inside a web share message.
 */
package com.cyrerio.uni.business.share.dialog

import com.cyrerio.core.platform.BaseBean

data class WebShareBody(
    val content: String
) :BaseBean
