/*
 * Has the same fields as LikeCommentResult, but the like count is an Int.
 */
package com.cyrerio.uni.business.home.entity

import com.cyrerio.core.platform.BaseBean

data class LikeResult(
    var id: String,
    val like_num: Int,
    var liked: Boolean
) : BaseBean
