/*
 * Carries an id, a like count stored as a Long, and a liked flag.
 */
package com.cyrerio.uni.business.home.entity

import com.cyrerio.core.platform.BaseBean

data class LikeCommentResult(
    var id: String,
    val like_num: Long,
    var liked: Boolean
) : BaseBean
