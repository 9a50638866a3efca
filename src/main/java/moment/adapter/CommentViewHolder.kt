/*
 * Binds the comment list: each viewType 0 row gets like state, author info, linkified content,
 * click listeners and a nested reply list, while a viewType 3 row shows either an end marker or a
 * tappable empty state. Replies live in childComments keyed by comment id, and every bind builds a
 * fresh CommentSecondaryAdapter over that list, tracked in childAdapters. Paging, folding and
 * likes from replies go back to the host through loadMore, onCollapse and onLike. Because entity,
 * onItemClick and defaultGender are read at bind time, later changes reach only rows bound
 * afterwards.
 */
package moment.adapter

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bud.util.ChatUiUtils
import app.bud.util.TimeFormatter
import app.comment4.CommentClickListener
import app.comment4.CommentLongClickListener
import app.feature.model.ItemClickDispatcher
import app.ui4.loadAvatarDefault
import app.ui4.loadThumbnail
import adapter.multiitem.BaseListAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.R
import com.cyrerio.uni.business.components.GenderView
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.mention.entity.CommentBean
import com.cyrerio.uni.business.timeline.UserTimelineActivity
import com.cyrerio.uni.common.widget.UniLikeView
import app.feature.model.ItemClickDispatcher as CommentItemClickListener
import app.ui6.ColorResolver

class CommentViewHolder(
    loadMoreSecondaryComment: (String, Int) -> Unit
) : BaseListAdapter(R.layout.view_moment_comment_view) {

    /**
     * Host callback taking a parent comment id and a page number for its replies, starting at 1
     * when the list is empty.
     */
    private val loadMore = loadMoreSecondaryComment

    /**
     * Reply lists keyed by parent comment id; each value is the bean's own comment_list, not a
     * copy, so edits made here also change the bean.
     */
    val childComments = mutableMapOf<String, MutableList<CommentBean>>()
    /**
     * Reply adapters attached to bound rows; a recycled row's old adapter is removed before its
     * replacement is added.
     */
    val childAdapters = mutableSetOf<CommentSecondaryAdapter>()

    /** The page name the host screen reports these comments under. */
    var pageName: String = ""
    var defaultGender: String = ""
    /**
     * Post whose owner gets the creator badge; it is also passed into every reply adapter and read
     * by the empty-state click.
     */
    var entity: BudEntity? = null
    /**
     * Receives the comment id, a like delta of +1 or -1 and the author's uid, for both top-level
     * comments and replies.
     */
    var onLike: ((String, Int, String) -> Unit)? = null
    var onItemClick: ((View, String, Int, UserInfo?, String?) -> Unit)? = null
    /**
     * Called with the parent comment after its replies are folded back.
     */
    var onCollapse: ((CommentBean) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: Any) {
        val c = item as CommentBean
        when (c.viewType) {
            0 -> {
                holder.setGone(R.id.container, false)
                holder.setGone(R.id.comment_end, true)
                holder.setGone(R.id.comment_empty_area, true)
                childComments[c.id] = c.comment_list
                holder.getView<View>(R.id.container).setBackgroundColor(Color.parseColor("#002C3345"))
                holder.setText(R.id.like_num, "${c.like_num}")
                val likeIv = holder.getView<UniLikeView>(R.id.like_iv)
                likeIv.setIsLike(c.liked)
                if (c.liked) {
                    holder.getView<TextView>(R.id.like_num).setTextColor(ColorResolver.getColor(R.color.uni_main_1))
                } else {
                    holder.getView<TextView>(R.id.like_num).setTextColor(ColorResolver.getColor(R.color.text_color_2))
                }

                val likeArea = holder.getView<View>(R.id.like_area)
                likeArea.setOnClickListener(LikeClickListener(likeArea, this, c))

                holder.setGone(R.id.pinned, !c.is_pin_comment)

                // The creator badge shows only when the comment author's uid matches the entity
                // owner's uid.
                holder.setGone(R.id.creator, c.profile?.uid != entity?.profile?.uid)

                val context = holder.itemView.context

                // A profile.deleted value of 2 replaces both avatar and name with the
                // deleted-account placeholders.
                if (c.profile?.deleted == 2) {
                    holder.getView<ImageView>(R.id.avatar).setImageResource(R.mipmap.account_deleted_icon)
                    holder.setText(R.id.name, context.getString(R.string.account_deleted))
                } else {
                    holder.setText(R.id.name, c.profile?.nickname)

                    // Without a portrait, the avatar falls back to loadAvatarDefault with the
                    // profile's avatar field.
                    if (c.profile?.portrait.isNullOrEmpty()) {
                        holder.getView<ImageView>(R.id.avatar).loadAvatarDefault(
                            c.profile?.uid,
                            c.profile?.avatar
                        )
                    } else {
                        holder.getView<ImageView>(R.id.avatar).loadThumbnail(
                            c.profile?.uid,
                            c.profile?.portrait
                        )
                    }
                }

                holder.getView<ImageView>(R.id.avatar).setOnClickListener(ItemClickDispatcher(this, holder, c, 1))

                val content = holder.getView<View>(R.id.content) as TextView
                // Only the first element of the linkify result becomes the text; rich text is
                // stripped and author anchors open that user's timeline.
                holder.setText(R.id.content, ChatUiUtils.linkifyBioWithDefaults(
                    c.content,
                    content,
                    stripRichText = true,
                    onAuthorAnchorClick = { user ->
                        context.startActivity(Intent(context, UserTimelineActivity::class.java).also { intent ->
                            intent.putExtra("data", user)
                        })
                    }
                )[0] as CharSequence)

                holder.setText(R.id.time, TimeFormatter.format(context, c.time))

                val genderIv = holder.getView<GenderView>(R.id.gender)
                genderIv.applyGender(c.profile?.age ?: 0, c.profile?.gender)

                holder.itemView.findViewById<View>(R.id.content).setOnClickListener(CommentClickListener(this, holder, c, 1))
                holder.itemView.setOnClickListener(CommentItemClickListener(this, holder, c, 2))
                holder.itemView.setOnLongClickListener(CommentLongClickListener(this, context, c, 1))

                // 子评论
                val rv = holder.itemView.findViewById<RecyclerView>(R.id.child_comment_2)
                val secondAdapter = CommentSecondaryAdapter(c.id, entity, onItemClick)
                // The next page is the list size divided by 20 with integer division, plus one: a
                // list of 3 entries asks for page 1 and one of 40 entries asks for page 3.
                secondAdapter.onExpandClick = {
                    loadMore.invoke(
                        c.id,
                        (childComments[c.id]?.size ?: 0) / 20 + 1
                    )
                }
                // Fold the replies back to the first two and append the "show more" entry
                secondAdapter.onFoldUpClick = {
                    while (childComments[c.id]!!.size > 2) {
                        // removeLast trims from the back, so the two entries kept are the first
                        // two. The appended entry counts the rest, e.g. 10 replies gives 8.
                        childComments[c.id]!!.removeLast()
                    }
                    childComments[c.id]!!.add(CommentBean(viewType = 1, child_comment_count = c.child_comment_count - 2))
                    secondAdapter.notifyDataSetChanged()
                    onCollapse?.invoke(c)
                }
                // Reply likes from CommentLikeClickListener arrive here and go to the same onLike
                // callback as top-level likes.
                secondAdapter.onTextLinkClick = { id, delta, uid ->
                    onLike?.invoke(id, delta, uid)
                }
                secondAdapter.draft = defaultGender
                rv.visibility = if (c.comment_list.isNotEmpty()) View.VISIBLE else View.GONE
                // Nested scrolling is off, so the reply list moves with the outer list instead of
                // scrolling on its own.
                rv.isNestedScrollingEnabled = false
                rv.layoutManager = LinearLayoutManager(context)
                (rv.adapter as? CommentSecondaryAdapter)?.let { childAdapters.remove(it) }
                rv.adapter = secondAdapter
                // A single show-more entry is appended only when fewer replies are loaded than
                // child_comment_count and the list ends with a real reply, so rebinding never adds
                // a second one; 2 of 10 loaded gives an entry counting 8.
                if ((childComments[c.id]?.size ?: 0) < c.child_comment_count && childComments[c.id]?.isNotEmpty() == true && childComments[c.id]!!.last().viewType == 0) {
                    childComments[c.id]?.add(CommentBean(viewType = 1, child_comment_count = c.child_comment_count - 2))
                }
                secondAdapter.setList(childComments[c.id])
                childAdapters.add(secondAdapter)
            }
            3 -> {
                holder.setGone(R.id.container, true)
                // A data size of 1 means this footer is the only row, so the empty area is shown
                // and made tappable; otherwise the end marker appears.
                if (data.size > 1) {
                    holder.setGone(R.id.comment_end, false)
                    holder.setGone(R.id.comment_empty_area, true)
                } else {
                    holder.setGone(R.id.comment_end, true)
                    holder.setGone(R.id.comment_empty_area, false)
                    holder.getView<View>(R.id.comment_empty_area).setOnClickListener(
                        CommentEmptyClickListener(this, holder, c)
                    )
                }
            }
        }
    }
}
