/*
 * Toggles a comment's like locally and reports it through the owner's onReplyClick as the id, a
 * delta and the author uid, with "" when that uid is absent.
 */
package app.comment4

import android.view.View
import com.cyrerio.uni.business.mention.entity.CommentBean

internal class LikeClickListener2(
    private val view: View,
    private val owner: SecondaryCommentAdapter,
    private val item: CommentBean,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val root = this.view
        // The root view stays unclickable for 500 ms after each toggle, which drops rapid repeat
        // taps.
        if (root.isClickable) {
            root.isClickable = false
            owner.onReplyClick?.invoke(
                item.id,
                if (item.liked) -1 else 1,
                item.profile?.uid ?: "",
            )
            // The delta is taken before liked flips, so liked true with like_num 5 sends -1 and
            // leaves 4, unliked.
            item.like_num = if (item.liked) item.like_num - 1 else item.like_num + 1
            item.liked = !item.liked
            owner.notifyItemChanged(owner.data.indexOf(item))
            root.postDelayed({ root.isClickable = true }, 500)
        }
    }
}
