/*
 * Binds the rows of a list of secondary comments under one parent comment. Each row is a
 * CommentBean, and its viewType picks one of three states of a single item layout: a full comment,
 * an "expand more" link or a "fold up" link. Comment rows fill in the avatar, name, time,
 * linkified content, gender, creator badge and like state, and hand taps to listener objects built
 * with this adapter and the item. The link rows only invoke onExpandMoreClick or onFoldUpClick,
 * which the owner sets after construction.
 */
package app.comment4

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ui6.ColorResolver
import app.bud.util.ChatUiUtils
import app.bud.util.TimeFormatter
import app.chat.ClickActionHandler
import app.ui4.loadAvatarDefault
import app.ui4.loadThumbnail
import adapter.multiitem.BaseListAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.R
import com.cyrerio.uni.business.components.GenderView
import com.cyrerio.uni.business.feed.bean.FeedBean
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.mention.entity.CommentBean
import com.cyrerio.uni.common.widget.UniLikeView

/**
 * The feed's author uid decides which comments get the creator badge.
 */
class SecondaryCommentAdapter(
    val parentCommentId: String,
    val feed: FeedBean?,
    val onUserClick: ((View, String, Int, UserInfo?, String?) -> Unit)?) :
    BaseListAdapter(R.layout.view_moment_comment_secondary_view) {

    var onFoldUpClick: (() -> Unit)? = null
    var onExpandMoreClick: (() -> Unit)? = null
    var onReplyClick: ((String, Int, String) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: Any) {
        // Every element of data must be a CommentBean; any other type throws ClassCastException
        // here.
        val item = item as CommentBean
        with(holder.itemView) {
            // view types: 0 = comment, 1 = expand more, 2 = fold up
            when (item.viewType) {
                0 -> {
                    // Item views are recycled, so each branch sets the visibility of all three
                    // areas; otherwise a view last bound as a link row would keep showing that
                    // link.
                    findViewById<View>(R.id.expand_more_tv).visibility = View.GONE
                    findViewById<View>(R.id.fold_up_tv).visibility = View.GONE
                    findViewById<View>(R.id.comment_area).visibility = View.VISIBLE

                    // A null or empty portrait falls back to the default avatar built from uid and
                    // avatar; otherwise the portrait is loaded as a thumbnail.
                    if (item.profile?.portrait.isNullOrEmpty()) {
                        findViewById<ImageView>(R.id.avatar).loadAvatarDefault(item.profile?.uid, item.profile?.avatar)
                    } else {
                        findViewById<ImageView>(R.id.avatar).loadThumbnail(item.profile?.uid, item.profile?.portrait)
                    }
                    findViewById<View>(R.id.avatar).setOnClickListener(ClickActionHandler(3, item, this@SecondaryCommentAdapter))
                    findViewById<TextView>(R.id.name).text = item.profile?.nickname
                    findViewById<TextView>(R.id.time).text = TimeFormatter.format(this@SecondaryCommentAdapter.context, item.time)
                    // The linkify call returns an array, and only its first element is used as the
                    // text; user links in it are wired to OpenUserTimelineAction with this
                    // adapter.
                    holder.setText(R.id.content, ChatUiUtils.linkifyBioWithDefaults(item.content, holder.getView<TextView>(R.id.content), true, OpenUserTimelineAction(this@SecondaryCommentAdapter))[0] as CharSequence)
                    val gender = findViewById<GenderView>(R.id.gender)
                    // A missing profile or age is passed as age 0.
                    gender.applyGender(item.profile?.age ?: 0, item.profile?.gender)

                    // setGone hides the badge when the flag is true, so the badge shows only when
                    // the comment author's uid equals the feed author's uid.
                    holder.setGone(R.id.creator, item.profile?.uid != feed?.profile?.uid)
                    holder.setText(R.id.like_num, "${item.like_num}")

                    holder.getView<UniLikeView>(R.id.like_iv).setIsLike(item.liked)
                    // Both branches set the count colour, so a recycled view never keeps the
                    // colour from an earlier liked or unliked comment.
                    if (item.liked) {
                        holder.getView<TextView>(R.id.like_num).setTextColor(ColorResolver.getColor(R.color.uni_main_1))
                    } else {
                        holder.getView<TextView>(R.id.like_num).setTextColor(ColorResolver.getColor(R.color.text_color_2))
                    }
                    val likeArea = holder.getView<View>(R.id.like_area)
                    likeArea.setOnClickListener(LikeClickListener2(likeArea, this@SecondaryCommentAdapter, item))

                    // The content view and the whole row get separate tap listeners, and the row
                    // also gets a long-press listener, each built from this adapter and the item.
                    findViewById<View>(R.id.content).setOnClickListener(CommentClickListener2(this@SecondaryCommentAdapter, this, holder, item, 0))
                    setOnClickListener(MultiActionClickListener(this@SecondaryCommentAdapter, this, holder, item, 0))
                    setOnLongClickListener(CommentLongClickListener2(this@SecondaryCommentAdapter, item, 0))
                }
                1 -> {
                    val textView = findViewById<TextView>(R.id.expand_more_tv)
                    findViewById<View>(R.id.fold_up_tv).visibility = View.GONE
                    findViewById<View>(R.id.comment_area).visibility = View.GONE
                    textView.visibility = View.VISIBLE

                    // The counted text needs a non-negative expandedNum and at most 20 rows in
                    // data. For example, expandedNum 5 with 12 rows gives the counted text, while
                    // 25 rows or expandedNum -1 gives the generic one.
                    textView.text = if (item.expandedNum >= 0 && data.size <= 20) {
                        context.getString(R.string.comment_expand_more_1, item.expandedNum.toString())
                    } else {
                        context.getString(R.string.comment_expand_more_2)
                    }
                    // The callback is read when the tap happens, so a callback set after binding
                    // still runs. While it is null, the tap does nothing.
                    textView.setOnClickListener { onExpandMoreClick?.invoke() }
                }
                2 -> {
                    findViewById<View>(R.id.expand_more_tv).visibility = View.GONE
                    findViewById<View>(R.id.comment_area).visibility = View.GONE
                    findViewById<View>(R.id.fold_up_tv).visibility = View.VISIBLE
                    findViewById<View>(R.id.fold_up_tv).setOnClickListener { onFoldUpClick?.invoke() }
                }
            }
        }
    }
}
