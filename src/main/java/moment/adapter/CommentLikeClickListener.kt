/*
 * Toggles the like on a reply row optimistically: it reports the change through the reply
 * adapter's onTextLinkClick, flips the local count and state, redraws the row, and blocks further
 * taps for 500 ms.
 */
package moment.adapter

import android.view.View
import com.cyrerio.uni.business.mention.entity.CommentBean

class CommentLikeClickListener(
    private val view: View,
    private val adapter: CommentSecondaryAdapter,
    private val item: CommentBean
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (view.isClickable) {
            view.isClickable = false
            // The delta comes from the state before the flip, so tapping an already liked reply
            // sends -1.
            adapter.onTextLinkClick?.invoke(item.id, if (item.liked) -1 else 1, item.profile?.uid ?: "")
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
