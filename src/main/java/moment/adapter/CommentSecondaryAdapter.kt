/*
 * Binds replies to one comment into a shared row layout, and turns each row into one of three
 * forms picked by the item's viewType: a full comment (0), an "expand more" prompt (1) or a "fold
 * up" prompt (2). Each form shows its own section and hides the other two. Taps on a full comment
 * go to handler objects built from this adapter, the item and an int code. The expand prompt goes
 * to a dispatcher, and the fold-up prompt calls onFoldUpClick.
 */
package moment.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.R
import com.cyrerio.uni.business.components.GenderView
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.mention.entity.CommentBean
import com.cyrerio.uni.common.widget.UniLikeView

import app.click.ViewClickDispatcher
import app.chat.ClickActionHandler
import app.ui6.ColorResolver
import app.bud.util.ChatUiUtils
import app.bud.util.TimeFormatter
import app.ui4.loadAvatarDefault
import app.ui4.loadThumbnail
import app.comment4.CommentClickListener2
import app.comment4.CommentLongClickListener2
import app.comment4.MultiActionClickListener

class CommentSecondaryAdapter(
    val parentCommentId: String,
    val moment: BudEntity?,
    val onItemAction: ((View, String, Int, UserInfo?, String?) -> Unit)?
) :
    BaseQuickAdapter<CommentBean, BaseViewHolder>(R.layout.view_moment_comment_secondary_view) {

    /**
     * Read when the fold-up row is tapped, not when it is bound, so it can be assigned after the
     * list is shown; while null, the tap does nothing.
     */
    var onFoldUpClick: (() -> Unit)? = null

    var onExpandClick: (() -> Unit)? = null

    var onTextLinkClick: ((type: String, id: Int, name: String) -> Unit)? = null

    var draft = ""

    /**
     * Rows are recycled, so each branch sets the visibility of all three sections again. A
     * viewType other than 0, 1 or 2 sets nothing and leaves whatever the reused row showed last.
     */
    override fun convert(holder: BaseViewHolder, item: CommentBean) {
        val root = holder.itemView
        when (item.viewType) {
            // regular comment row
            0 -> {
                root.findViewById<View>(R.id.expand_more_tv).visibility = View.GONE
                root.findViewById<View>(R.id.fold_up_tv).visibility = View.GONE
                val commentArea = root.findViewById<View>(R.id.comment_area)
                commentArea.visibility = View.VISIBLE

                // A non-empty portrait loads as a thumbnail; a null or empty one falls back to
                // loadAvatarDefault with the avatar field.
                if (!item.profile?.portrait.isNullOrEmpty()) {
                    root.findViewById<ImageView>(R.id.avatar).loadThumbnail(item.profile?.uid,item.profile?.portrait)
                } else {
                    root.findViewById<ImageView>(R.id.avatar)
                        .loadAvatarDefault(item.profile?.uid,  item.profile?.avatar)
                }

                root.findViewById<ImageView>(R.id.avatar).setOnClickListener(
                    ClickActionHandler(
                        5,
                        this,
                        item
                    )
                )
                root.findViewById<TextView>(R.id.name).text = item.profile?.nickname
                root.findViewById<TextView>(com.cyrerio.uni.R.id.time).text = TimeFormatter.formatTime(context, item.time)
                // The linkify call returns an indexed result, and its first element is used as the
                // display text; the "as" cast throws if that element is not a CharSequence.
                val content = ChatUiUtils.linkifyBioWithDefaults(
                    item.content,
                    holder.getView<TextView>(
                        com.cyrerio.uni.R.id.content
                    ), true,
                    MentionSpanClickListener(this)
                )[0] as CharSequence
                holder.setText(
                    com.cyrerio.uni.R.id.content,
                    content
                )
                val genderView = root.findViewById<GenderView>(R.id.gender)
                // A missing profile or age is passed as 0.
                genderView.applyGender(item.profile?.age ?: 0, item.profile?.gender)
                // setGone hides the creator badge when the uids differ, so the badge shows only on
                // replies whose author uid matches the moment's author. If both uids are null,
                // they compare equal and the badge shows.
                holder.setGone(
                    R.id.creator,
                    item.profile?.uid != moment?.profile?.uid
                )

                holder.setText(R.id.like_num, item.like_num.toString())

                val likeView = holder.getView<UniLikeView>(R.id.like_iv)
                likeView.setIsLike(item.liked)
                // The like count is tinted to match the like state: the main colour when liked,
                // secondary text colour otherwise.
                if (item.liked) {
                    holder.getView<TextView>(R.id.like_num).setTextColor(ColorResolver.getColor(R.color.uni_main_1))
                } else {
                    holder.getView<TextView>(R.id.like_num).setTextColor(ColorResolver.getColor(R.color.text_color_2))
                }

                val likeArea = holder.getView<View>(R.id.like_area)
                likeArea.setOnClickListener(
                    CommentLikeClickListener(
                        likeArea, this, item
                    )
                )

                // The content text gets its own listener with code 1, so taps on the text reach it
                // instead of the row-wide listener set next with code 2.
                root.findViewById<View>(com.cyrerio.uni.R.id.content).setOnClickListener(
                    CommentClickListener2(
                        this,
                        root,
                        holder,
                        item,
                        1
                    )
                )
                root.setOnClickListener(
                    MultiActionClickListener(
                        this,
                        root,
                        holder,
                        item,
                        2
                    )
                )
                // A long press anywhere on the row goes to the long-click handler; it is set only
                // on comment rows, so recycled prompt rows may keep one from before.
                root.setOnLongClickListener(
                    CommentLongClickListener2(
                        this,
                        item,
                        1
                    )
                )
            }

            // "expand more" row
            1 -> {
                root.findViewById<View>(R.id.fold_up_tv).visibility = View.GONE
                root.findViewById<View>(R.id.comment_area).visibility = View.GONE
                val expandMoreTextView = root.findViewById<TextView>(R.id.expand_more_tv)
                expandMoreTextView.visibility = View.VISIBLE
                // The generic text is used when expandedNum is negative or the adapter holds more
                // than 20 items; otherwise the count is filled in. For example, expandedNum 5 with
                // 8 items shows the counted text with "5", while -1, or 5 with 21 items, shows the
                // generic text.
                expandMoreTextView.text =
                    if (item.expandedNum < 0 || data.size > 20) root.context.getString(R.string.comment_expand_more_2)
                    else root.context.getString(
                        R.string.comment_expand_more_1,
                        item.expandedNum.toString()
                    )
                expandMoreTextView.setOnClickListener(ViewClickDispatcher(this, 2))
            }

            // "fold up" row
            2 -> {
                root.findViewById<View>(R.id.expand_more_tv).visibility = View.GONE
                val foldUpTv = root.findViewById<View>(R.id.fold_up_tv)
                foldUpTv.visibility = View.VISIBLE
                root.findViewById<View>(R.id.comment_area).visibility = View.GONE
                root.findViewById<View>(R.id.fold_up_tv)
                    .setOnClickListener { onFoldUpClick?.invoke() }
            }
        }
    }
}
