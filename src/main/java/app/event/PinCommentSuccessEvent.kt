package app.event

/**
 *
 * @Description: Pin评论成功的事件
 */
data class PinCommentSuccessEvent(val id: String?)
