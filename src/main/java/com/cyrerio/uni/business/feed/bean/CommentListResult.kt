/*
 * Pairs a comment total with a mutable comment list that callers can change in place.
 */
package com.cyrerio.uni.business.feed.bean

import com.cyrerio.core.platform.BaseBean
import com.cyrerio.uni.business.mention.entity.CommentBean

data class CommentListResult(
    var total_count: Int,
    var comments: MutableList<CommentBean>,
) : BaseBean
