/*
 * Serves two kinds of rows with one click listener, chosen by which constructor ran: clickType 0
 * for a feedback image and 1 for a comment. The two Any? fields hold different objects per type,
 * so onClick casts them by clickType and must stay in step with the constructors.
 */
package app.home

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.business.feedback.bean.UniMediaFile
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.mention.entity.CommentBean
import app.comment3.CommentPanel

class MediaOrCommentClickListener : View.OnClickListener {

    private val obj1: Any?
    private val obj2: Any?
    private val viewHolder: BaseViewHolder
    private val clickType: Int

    /**
     * Here obj1 holds the comment and obj2 the panel, the reverse of the image constructor's
     * pairing of adapter and media file.
     */
    constructor(commentPanel: CommentPanel, viewHolder: BaseViewHolder, item: CommentBean) {
        clickType = 1
        this.viewHolder = viewHolder
        obj2 = commentPanel
        obj1 = item
    }

    constructor(mul: UniMediaFile, adapter: FeedbackImageAdapter, viewHolder: BaseViewHolder) {
        clickType = 0
        this.viewHolder = viewHolder
        obj2 = mul
        obj1 = adapter
    }

    override fun onClick(v: View) {
        when (clickType) {
            0 -> {
                val uniMediaFile = (obj2 as UniMediaFile)
                // The add placeholder triggers onAdd; any other image asks for removal at the
                // holder's adapter position. That position is read at click time, so it reflects
                // shifts from earlier removals.
                if (uniMediaFile.isAddItem) {
                    (obj1 as FeedbackImageAdapter).onItemClickListener.onAdd()
                } else {
                    (obj1 as FeedbackImageAdapter).onItemClickListener.onRemove(viewHolder.adapterPosition)
                }

            }
            else -> {
                val commentPanel: CommentPanel = (obj2 as CommentPanel)
                val callback = commentPanel.onUserClick
                // If the panel has no onUserClick set, the click does nothing. Otherwise the
                // callback gets the row view, comment id, position, profile and that profile's
                // uid, which is null when the profile is null.
                if (callback != null) {
                    val itemView: View = viewHolder.itemView
                    val id: String? = (obj1 as CommentBean).id
                    val adapterPosition: Int = viewHolder.adapterPosition
                    val profile: UserInfo? = (obj1 as CommentBean).profile
                    val profile2: UserInfo? = (obj1 as CommentBean).profile
                    callback(
                        itemView, id, adapterPosition, profile,
                        profile2?.uid,
                    )
                }
            }
        }
    }
}
