/*
 * Toggles a comment's like state at once: it reports the change through likeListener, flips liked
 * and like_num on the bean, redraws the row, and then locks the constructor's view for 500 ms to
 * absorb repeated taps.
 */
package app.comment3

import android.view.View
import com.cyrerio.uni.business.mention.entity.CommentBean

class LikeClickListener(private val v: View,
                        private val adapter: SecondaryCommentAdapter,
                        private val comment: CommentBean
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (!this.v.isClickable) {
            return
        }
        this.v.isClickable = false
        // The delta is -1 for unlike and +1 for like, computed before the bean is flipped below.
        adapter.likeListener?.invoke(
            comment.id,
            if (comment.liked) -1 else 1,
            comment.profile?.uid ?: ""
        )
        comment.let {
            it.like_num = if (it.liked) {
                it.like_num - 1
            } else {
                it.like_num + 1
            }
            it.liked = !it.liked
        }
        adapter.notifyItemChanged(adapter.data.indexOf(comment))
        this.v.postDelayed({
            this.v.isClickable = true
        },500)
    }
}
