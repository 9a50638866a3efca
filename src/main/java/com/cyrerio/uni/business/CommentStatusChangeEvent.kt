package com.cyrerio.uni.business

import com.cyrerio.uni.business.mention.entity.CommentBean

/**
 * A comment was posted under the item with id [commentId] (feed, bud or tutorial); open comment
 * lists of that item show it.
 */
data class CommentStatusChangeEvent(val commentId: String, val commentBean: CommentBean)
