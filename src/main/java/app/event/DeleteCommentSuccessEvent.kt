package app.event

/**
 *
 * @Description: 删除评论的事件
 */
data class DeleteCommentSuccessEvent(val id: String?)
