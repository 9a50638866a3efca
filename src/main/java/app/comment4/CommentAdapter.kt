package app.comment4

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.multiitem.BaseListAdapter
import app.bud.util.ChatUiUtils
import app.bud.util.TimeFormatter
import app.feature.model.ItemClickDispatcher
import app.im.chat.ClickDispatcher
import app.ui4.loadAvatarDefault
import app.ui4.loadThumbnail
import app.ui6.ColorResolver
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.R
import com.cyrerio.uni.business.components.GenderView
import com.cyrerio.uni.business.feed.bean.FeedBean
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.mention.entity.CommentBean
import com.cyrerio.uni.common.widget.UniLikeView

/**
 * Binds top-level comment rows (viewType 0) and a footer row (viewType 3); each comment row hosts
 * its own SecondaryCommentAdapter for replies.
 */
class CommentAdapter(loadMoreSecondaryComment: CommentLoadMoreHandler) :
    BaseListAdapter(R.layout.view_moment_comment_view, null) {

    val loadMoreSecondaryComment: (String, Int) -> Unit = loadMoreSecondaryComment
    /**
     * Holds the same list object as each comment's comment_list, so appending the "show more" row
     * (or loaded replies) also changes the comment itself.
     */
    val repliesByParent = LinkedHashMap<String, MutableList<CommentBean>>()
    var highlightedCommentId: String? = null
    /**
     * Each bind replaces the row's previous adapter in the set, so it holds one per bound row;
     * fold-up refreshes all of them.
     */
    val secondaryAdapters = LinkedHashSet<SecondaryCommentAdapter>()
    /** A tap on a comment's author or text: (view, comment id, position, author, author uid). */
    var onUserClick: ((View, String, Int, UserInfo?, String?) -> Unit)? = null
    /** A like or unlike: (comment id, +1 or -1, author uid). */
    var onReplyClick: ((String, Int, String) -> Unit)? = null
    /** A comment to bring into view, e.g. after its replies fold up. */
    var onCommentClick: ((CommentBean) -> Unit)? = null
    var onMoreClick: ((CommentBean) -> Unit)? = null
    var feed: FeedBean? = null

    override fun convert(holder: BaseViewHolder, item: Any) {
        item as CommentBean
        when(item.viewType){
            0 -> {
                holder.setGone(R.id.container, false)
                holder.setGone(R.id.comment_end, true)
                holder.setGone(R.id.comment_empty_area, true)
                // Re-put on every bind: expand and fold-up change this same list in place.
                repliesByParent[item.id] = item.comment_list
                val container = holder.getView<View>(R.id.container)
                if(TextUtils.equals(item.id, highlightedCommentId)){
                    container.setBackgroundColor(Color.parseColor("#ff2C3345"))
                }else{
                    // Same colour with alpha 00, so unhighlighted rows are fully transparent.
                    container.setBackgroundColor(Color.parseColor("#002C3345"))
                }
                holder.setText(R.id.like_num, "${item.like_num}")
                holder.getView<UniLikeView>(R.id.like_iv).setIsLike(item.liked)
                if(item.liked){
                    holder.getView<TextView>(R.id.like_num).setTextColor(ColorResolver.resolve(R.color.uni_main_1))
                }else{
                    holder.getView<TextView>(R.id.like_num).setTextColor(ColorResolver.resolve(R.color.text_color_2))
                }
                holder.getView<View>(R.id.like_area).apply {
                    setOnClickListener(LikeClickListener(this, this@CommentAdapter, item))
                }
                holder.setGone(R.id.pinned, item.is_pin_comment.not())
                // The creator badge shows when the uids match, including when both are null.
                holder.setGone(R.id.creator, item.profile?.uid != feed?.profile?.uid)
                val context = holder.itemView.context
                // A deleted value of 2 replaces the avatar and name with the account-deleted
                // placeholders.
                if(item.profile!=null && item.profile?.deleted == 2){
                    holder.getView<ImageView>(R.id.avatar).setImageResource(R.mipmap.account_deleted_icon)
                    holder.setText(R.id.name, context.getString(R.string.account_deleted))
                }else{
                    holder.setText(R.id.name, item.profile?.nickname)
                    if(item.profile?.portrait.isNullOrEmpty()){
                        holder.getView<ImageView>(R.id.avatar).loadAvatarDefault(item.profile?.uid,
                            item.profile?.avatar, 12
                        )
                    }else{
                        holder.getView<ImageView>(R.id.avatar).loadThumbnail(item.profile?.uid, item.profile?.portrait)
                    }
                }
                holder.getView<ImageView>(R.id.avatar).setOnClickListener(ClickDispatcher(4, item, context))
                // Only element 0 of the returned array is used, as the display text.
                holder.setText(R.id.content, ChatUiUtils.linkifyBioWithDefaults(item.content, holder.getView<TextView>(R.id.content), true,
                    OpenUserTimelineLambda(context), 8)[0] as CharSequence)
                holder.setText(R.id.time, TimeFormatter.format(context, item.time))
                val genderView = holder.getView<GenderView>(R.id.gender)
                genderView.applyGender(item.profile?.age ?: 0, item.profile?.gender)
                holder.itemView.findViewById<View>(R.id.content).setOnClickListener(
                    CommentClickListener(this, holder, item, 0)
                )
                holder.itemView.setOnClickListener(ItemClickDispatcher(this, holder, item, 1))
                holder.itemView.setOnLongClickListener(CommentLongClickListener(this, context, item, 0))
                val childRecycler = holder.itemView.findViewById<RecyclerView>(R.id.child_comment_2)
                val adapter = SecondaryCommentAdapter(item.id, feed, onUserClick)
                // "More" asks for the page after the loaded replies, which the fragment appends to
                // this comment's list; "fold up" keeps its last two replies and a "more" row.
                adapter.onExpandMoreClick = LoadPageLambda(this, item)
                adapter.onFoldUpClick = CollapseRepliesLambda(this, item, adapter)
                // Likes on replies go to the same callback as likes on comments.
                adapter.onReplyClick = ReplyLikeLambda(this)
                childRecycler.visibility = if(item.comment_list.isNotEmpty()) View.VISIBLE else View.GONE
                // Stops the reply list from scrolling on its own inside the outer list.
                childRecycler.isNestedScrollingEnabled = false
                childRecycler.layoutManager = LinearLayoutManager(context)
                (childRecycler.adapter as? SecondaryCommentAdapter)?.let { secondaryAdapters.remove(it) }
                childRecycler.adapter = adapter
                // Append a "show more" row when not all child comments are loaded yet
                if((repliesByParent[item.id]?.size ?: 0) < item.child_comment_count && repliesByParent[item.id]?.isNotEmpty() == true){
                    // Skips appending when the last row is already "show more", so rebinding adds
                    // no duplicates.
                    if(repliesByParent[item.id]?.last()?.viewType == 0){
                        repliesByParent[item.id]?.add(CommentBean(viewType = 1,
                            expandedNum = item.child_comment_count - 2))
                    }
                }
                adapter.setList(repliesByParent[item.id])
                secondaryAdapters.add(adapter)
            }
            3 -> {
                holder.setGone(R.id.container, true)
                // More than one row means comments exist besides this footer, so the end marker
                // shows instead of the empty area.
                if(data.size > 1){
                    holder.setGone(R.id.comment_end, false)
                    holder.setGone(R.id.comment_empty_area, true)
                }else{
                    holder.setGone(R.id.comment_end, true)
                    holder.setGone(R.id.comment_empty_area, false)
                    holder.getView<View>(R.id.comment_empty_area).apply {
                        // A tap on the empty list asks for a first comment on the feed itself, as
                        // CommentEmptyClickListener does for a work's comments.
                        setOnClickListener {
                            onUserClick?.invoke(holder.itemView, feed?.id?.toString() ?: "", holder.adapterPosition, null, item.profile?.uid)
                        }
                    }
                }
            }
        }
    }
}
