/*
 * Toggles the like on a top-level comment optimistically: it reports through the comment adapter's
 * onLike, flips the local count and state, redraws that adapter's row and blocks taps for 500 ms.
 */
package moment.adapter

import android.view.View
import com.cyrerio.uni.business.mention.entity.CommentBean

class LikeClickListener(
    private val view: View,
    private val adapter: CommentViewHolder,
    private val item: CommentBean
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (view.isClickable) {
            // isClickable works as the debounce flag, and the delayed post below restores it.
            view.isClickable = false
            adapter.onLike?.invoke(item.id, if (item.liked) -1 else 1, item.profile?.uid ?: "")
            val oldValue = item.liked
            item.like_num += if (oldValue) -1 else 1
            item.liked = !item.liked
            adapter.notifyItemChanged(adapter.data.indexOf(item))
            view.postDelayed({
                view.isClickable = true
            }, 500)
        }
    }
}
