/*
 * Binds top-level comment rows and builds a nested reply list inside each one. Binding a comment
 * stores its reply list in childMap under its id and hands that list to a new
 * SecondaryCommentAdapter. The fold, load-more, like and long-press helpers in this package read
 * childMap and call back through the panel's nullable hooks. creatorAcademy, highlightId and the
 * callbacks are read at bind time, so they must be set before rows bind.
 */
package app.comment3

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.multiitem.BaseListAdapter
import adapter.multiitem.ClickDispatcher
import app.home.ActionClickListener
import app.home.MediaOrCommentClickListener
import app.comment2.CommentSubmitLambda
import app.ui6.ColorResolver
import app.ui4.loadAvatarDefault
import app.ui4.loadThumbnail
import app.bud.util.ChatUiUtils
import app.bud.util.TimeFormatter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.R
import com.cyrerio.uni.business.components.GenderView
import com.cyrerio.uni.business.creator.adapter.CreatorAcademyBean
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.mention.entity.CommentBean
import com.cyrerio.uni.common.widget.UniLikeView

class CommentPanel(loadMoreSecondaryComment: CommentSubmitLambda) :
    BaseListAdapter(R.layout.view_moment_comment_view, null) {

    /**
     * The post the comments belong to; its creator decides the creator badge and which long-press
     * dialog opens.
     */
    var creatorAcademy: CreatorAcademyBean? = null

    /**
     * Id of the single comment drawn with the highlight background; it is compared on each bind,
     * so a change shows only after a rebind.
     */
    var highlightId: String? = null

    /**
     * Each SecondaryCommentAdapter captures this value when it is built, so a later reassignment
     * reaches only rows bound afterwards.
     */
    var onUserClick: ((View, String?, Int, UserInfo?, String?) -> Unit)? = null

    /**
     * Receives the comment id, +1 or -1, and the author uid from both top-level likes and reply
     * likes.
     */
    var onLikeChanged: ((String, Int, String) -> Unit)? = null

    /**
     * Called after a reply list is folded back.
     */
    var onChildChanged: ((CommentBean) -> Unit)? = null

    val onLoadMore: (String, Int) -> Unit = loadMoreSecondaryComment

    /**
     * Reply lists keyed by top-level comment id and filled in convert, where a rebind of the same
     * id replaces the entry. The fold action expects an entry to exist for its comment.
     */
    val childMap = LinkedHashMap<String, MutableList<CommentBean>>()

    /**
     * Adapters of the rows now bound. convert removes a recycled row's old adapter before adding
     * the new one, so the list tracks views and does not grow on every bind.
     */
    val childAdapters = mutableListOf<SecondaryCommentAdapter>()

    /**
     * Only viewType 0 (a comment) and viewType 3 (the end marker) are drawn; any other type leaves
     * the recycled view as it was.
     */
    override fun convert(helper: BaseViewHolder, data: Any) {
        val bean = data as CommentBean

        when (bean.viewType) {
            0 -> {
                helper.setGone(R.id.container, false)
                helper.setGone(R.id.comment_end, true)
                helper.setGone(R.id.comment_empty_area, true)
                childMap[bean.id] = bean.comment_list

                val container = helper.getView<View>(R.id.container)
                if (TextUtils.equals(bean.id, highlightId)) {
                    // The two colours differ only in alpha, so rows that are not highlighted are
                    // transparent rather than tinted.
                    container.setBackgroundColor(Color.parseColor("#ff2C3345"))
                } else {
                    container.setBackgroundColor(Color.parseColor("#002C3345"))
                }

                helper.setText(R.id.like_num, "" + bean.like_num)
                helper.getView<UniLikeView>(R.id.like_iv).setIsLike(bean.liked)
                if (bean.liked) {
                    helper.getView<TextView>(R.id.like_num)
                        .setTextColor(ColorResolver.getColor(R.color.uni_main_1))
                } else {
                    helper.getView<TextView>(R.id.like_num)
                        .setTextColor(ColorResolver.getColor(R.color.text_color_2))
                }
                helper.getView<View>(R.id.like_area)
                    .setOnClickListener(
                        LikeClickListener2(
                            helper.getView(R.id.like_area),
                            this,
                            bean
                        )
                    )

                helper.setGone(R.id.pinned, !bean.is_pin_comment)
                helper.setGone(
                    R.id.creator, bean.profile?.uid != creatorAcademy?.profile?.uid
                )
                val context = helper.itemView.context
                // A profile with deleted equal to 2 gets the placeholder icon and name instead of
                // its own.
                if (bean.profile?.deleted == 2) {
                    helper.getView<ImageView>(R.id.avatar)
                        .setImageResource(R.mipmap.account_deleted_icon)
                    helper.setText(R.id.name, context.getString(R.string.account_deleted))
                } else {
                    helper.setText(R.id.name, bean.profile?.nickname)
                    // This is true when portrait is null or empty, which falls back to the avatar
                    // field through loadAvatarDefault.
                    if (bean.profile?.portrait?.isEmpty() != false) {
                        helper.getView<ImageView>(R.id.avatar).loadAvatarDefault(
                            bean.profile?.uid,
                            bean.profile?.avatar,
                            12
                        )
                    } else {
                        helper.getView<ImageView>(R.id.avatar).loadThumbnail(
                            bean.profile?.uid,
                            bean.profile?.portrait
                        )
                    }
                }

                helper.getView<ImageView>(R.id.avatar)
                    .setOnClickListener(ClickDispatcher(3, bean, context))
                // Only the first element of the linkify result, the text, is shown, and
                // OpenUserTimelineAction is passed as its callback.
                helper.setText(
                    R.id.content,
                    ChatUiUtils.linkifyBioWithDefaults(
                        bean.content,
                        helper.getView<View>(R.id.content) as TextView,
                        true,
                        OpenUserTimelineAction(
                            context
                        ),
                        8
                    )[0] as CharSequence
                )
                helper.setText(R.id.time, TimeFormatter.formatTime(context, bean.time))

                val genderView = helper.getView<GenderView>(R.id.gender)
                genderView.applyGender(bean.profile?.age ?: 0, bean.profile?.gender)
                // The text takes the same tap as the row: the panel's user callback.
                helper.itemView.findViewById<View>(R.id.content)
                    .setOnClickListener(MediaOrCommentClickListener(this, helper, bean))
                helper.itemView.setOnClickListener(
                    MediaOrCommentClickListener(
                        this,
                        helper,
                        bean
                    )
                )
                helper.itemView.setOnLongClickListener(
                    CommentLongClickListener2(
                        this,
                        context,
                        bean
                    )
                )

                val childCommentList =
                    helper.itemView.findViewById<RecyclerView>(R.id.child_comment_2)
                // A fresh child adapter is built on each bind and carries this bean's id, the
                // current creator and onUserClick. The fold action gets this same adapter so it
                // can redraw it.
                val childAdapter = SecondaryCommentAdapter(
                    bean.id,
                    creatorAcademy,
                    onUserClick
                )
                childAdapter.onExpandMoreClick = LoadMoreCommentsAction(this, bean)
                childAdapter.onFoldUpClick = CollapseCommentsAction(this, bean, childAdapter)
                childAdapter.likeListener = ReplyForwarder(this)
                childCommentList.visibility =
                    if (bean.comment_list.isNotEmpty()) View.VISIBLE else View.GONE
                childCommentList.isNestedScrollingEnabled = false
                childCommentList.layoutManager = LinearLayoutManager(context)
                (childCommentList.adapter as? SecondaryCommentAdapter)?.let { childAdapters.remove(it) }
                childCommentList.adapter = childAdapter

                // 加载更多的时候，最后一个是加载更多
                if (childMap[bean.id] != null && childMap[bean.id]!!.size < bean.child_comment_count && childMap[bean.id]!!.isNotEmpty()
                    && childMap[bean.id]!!.last().viewType == 0
                ) {
                    // A footer is appended only when fewer replies are held than exist and the
                    // last entry is a real reply, so a rebind never adds a second footer. Example:
                    // a child_comment_count of 7 with 2 loaded replies gives a footer counting 5.
                    childMap[bean.id]!!.add(
                        CommentBean(
                            viewType = 1,
                            child_comment_count = bean.child_comment_count - 2
                        )
                    )
                }
                childAdapter.setList(childMap[bean.id])
                childAdapters.add(childAdapter)
            }

            3 -> {
                // The marker itself counts in data, so a size above 1 means at least one other row
                // and shows the end line. Otherwise the tappable empty area is shown.
                helper.setGone(R.id.container, true)
                if (this.data.size > 1) {
                    helper.setGone(R.id.comment_end, false)
                    helper.setGone(R.id.comment_empty_area, true)
                } else {
                    helper.setGone(R.id.comment_end, true)
                    helper.setGone(R.id.comment_empty_area, false)
                    helper.getView<View>(R.id.comment_empty_area)
                        .setOnClickListener(ActionClickListener(this, helper, bean))
                }
            }
        }
    }
}
