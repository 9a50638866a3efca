/*
 * Holds a file count, a length limit, a media type and a request code, all read-only.
 */
package com.cyrerio.uni.business.explorer

import com.cyrerio.core.platform.BaseBean

data class MediaSelectParams(
    val maxFileNum: Int,
    val maxLength: Long,
    val mediaType: Int,
    val requestCode: Int
) : BaseBean
