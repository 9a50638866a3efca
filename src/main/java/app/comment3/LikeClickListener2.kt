/*
 * Toggles a top-level comment's like on tap. It reports the change through onLikeChanged, flips
 * the local count and flag, and redraws that row. It also blocks further taps on the like area for
 * 500 ms.
 */
package app.comment3

import android.view.View
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.business.mention.entity.CommentBean

@QAPMInstrumented
class LikeClickListener2(
    val view: View,
    val adapter: CommentPanel,
    val comment: CommentBean
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (!this.view.isClickable) return
        this.view.isClickable = false

        // The delta is computed before the flip: a liked comment with 10 likes reports -1 and then
        // shows 9.
        adapter.onLikeChanged?.invoke(
            comment.id,
            if (comment.liked) -1 else 1,
            comment.profile?.uid ?: ""
        )

        comment.like_num = if (comment.liked) comment.like_num - 1 else comment.like_num + 1
        comment.liked = comment.liked.not()
        adapter.notifyItemChanged(adapter.data.indexOf(comment))
        this.view.postDelayed(
            object : Runnable {

                override fun run() {
                    this@LikeClickListener2.view.isClickable = true
                }
            },
            500
        )
    }
}
