/*
 * Toggles a comment's like right away. It reports a delta of -1 or 1 through onReplyClick, flips
 * the local count and flag, and redraws the row. The view stays unclickable for 500 ms to drop
 * repeated taps.
 */
package app.comment4

import android.view.View
import com.cyrerio.uni.business.mention.entity.CommentBean

class LikeClickListener(
    val view : View,
    val host : CommentAdapter,
    val comment: CommentBean
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (view.isClickable) {
            view.isClickable = false
            host.onReplyClick?.invoke(
                comment.id, if (comment.liked) -1 else 1,
                comment.profile?.uid ?: ""
            )
            // For example, a liked comment with 5 likes sends -1, then becomes unliked with 4.
            comment.like_num = if (comment.liked) comment.like_num - 1 else comment.like_num + 1
            comment.liked = !comment.liked
            host.notifyItemChanged(host.data.indexOf(comment))
            view.postDelayed(ClickRestoreRunnable(view), 500)
        }
    }

    class ClickRestoreRunnable(val view: View) : Runnable {
        override fun run() {
            view.isClickable = true
        }
    }
}
