/*
 * Binds the reply rows under one parent comment, using a single item layout whose mode is set by
 * each CommentBean's viewType. A viewType of 0 draws a full comment, 1 an expand-more row and 2 a
 * fold-up row. Each mode shows its own views and hides the others, because holders are recycled
 * between modes. Comment rows send avatar and mention taps to UserTimelineActivity and like taps
 * to LikeClickListener, and they give content taps, row taps and long presses their own listeners.
 * Expand, fold and like actions reach the owner only through the callback properties it assigns.
 */
package app.comment3

import adapter.multiitem.BaseListAdapter
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.R
import com.cyrerio.uni.business.components.GenderView
import com.cyrerio.uni.business.creator.adapter.CreatorAcademyBean
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.mention.entity.CommentBean
import com.cyrerio.uni.business.timeline.UserTimelineActivity
import com.cyrerio.uni.common.widget.UniLikeView
import app.ui6.ColorResolver
import app.bud.util.TimeFormatter
import app.bud.util.ChatUiUtils.linkifyBioWithDefaults
import app.ui4.loadAvatarDefault
import app.ui4.loadThumbnail
/**
 * creatorAcademy may be null; its profile uid drives the creator badge here and the dialog branch
 * chosen in CommentLongClickListener.
 */
class SecondaryCommentAdapter(
    val parentCommentId: String,
    val creatorAcademy: CreatorAcademyBean?,
    val replyListener: ((View, String, Int, UserInfo?, String?) -> Unit)?) :
    BaseListAdapter(R.layout.view_moment_comment_secondary_view, null) {

    /**
     * Called from the expand-more row; while null, tapping that row does nothing.
     */
    var onExpandMoreClick: (() -> Unit)? = null
    var onFoldUpClick: (() -> Unit)? = null
    /**
     * LikeClickListener calls this with the comment id, +1 or -1, and the author's uid (an empty
     * string when unknown), before it updates the bean locally.
     */
    var likeListener: ((commentId: String, wResult: Int, replyToId: String) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: Any) {
        // The cast throws ClassCastException if the list holds anything other than a CommentBean.
        val info = item as CommentBean
        holder.itemView.apply {
            //普通条目
            if (info.viewType == 0) {
                // The expand and fold views are hidden here because a recycled holder may last
                // have drawn a viewType 1 or 2 row.
                findViewById<View>(R.id.expand_more_tv).visibility = View.GONE
                findViewById<View>(R.id.fold_up_tv).visibility = View.GONE
                findViewById<View>(R.id.comment_area).visibility = View.VISIBLE
                // The avatar field is used only when portrait is null or empty; otherwise the
                // portrait thumbnail is loaded.
                if (info.profile?.portrait.isNullOrEmpty()) {
                    findViewById<ImageView>(R.id.avatar).loadAvatarDefault(
                        info.profile?.uid,
                        info.profile?.avatar)
                } else {
                    findViewById<ImageView>(R.id.avatar).loadThumbnail(info.profile?.uid,info.profile?.portrait)
                }
                //跳转用户主页
                findViewById<ImageView>(R.id.avatar).setOnClickListener {
                    val context = this@SecondaryCommentAdapter.context
                    context.startActivity(
                        Intent(context, UserTimelineActivity::class.java).apply {
                            putExtra("data", info.profile)
                        })
                }
                findViewById<TextView>(R.id.name).text = info.profile?.nickname
                findViewById<TextView>(R.id.time).text = TimeFormatter.format(
                    this@SecondaryCommentAdapter.context, info.time)
                val content = info.content
                val name = holder.getView<TextView>(R.id.content)
                //将所有账号文本信息处理成可点击链接跳转
                val infoArr =
                    linkifyBioWithDefaults(content, name, true) {
                        this@SecondaryCommentAdapter.context.startActivity(
                            Intent(this@SecondaryCommentAdapter.context, UserTimelineActivity::class.java).apply {
                                putExtra("data", it)
                            })
                    }
                holder.setText(R.id.content, infoArr[0] as CharSequence)

                // A missing profile or age is passed as age 0.
                findViewById<GenderView>(R.id.gender).applyGender(
                    info.profile?.age ?: 0,
                    info.profile?.gender
                )

                //是否是创作者
                holder.setGone(R.id.creator, info.profile
                    ?.uid != creatorAcademy?.profile?.uid)
                //点赞数量
                holder.setText(R.id.like_num, "" + info.like_num)
                //点赞状态
                holder.getView<UniLikeView>(R.id.like_iv).setIsLike(info.liked)
                // The color is set in both branches so that a recycled view never keeps the
                // previous row's liked color.
                holder.getView<TextView>(R.id.like_num).apply {
                    if (info.liked) {
                        setTextColor(ColorResolver.resolveColor(R.color.uni_main_1))
                    } else {
                        setTextColor(ColorResolver.resolveColor(R.color.text_color_2))
                    }
                }
                //点击事件
                holder.getView<View>(R.id.like_area).let {
                    // A fresh listener is created on every bind, so it always holds the bean
                    // currently bound to this row.
                    it.setOnClickListener(LikeClickListener(it,this@SecondaryCommentAdapter,info))
                }

                findViewById<View>(R.id.content)
                    .setOnClickListener(
                        ContentClickListener(this@SecondaryCommentAdapter, this,holder,info)
                    )
                // The long-press listener set below returns true, so a long press never also
                // triggers this click.
                setOnClickListener(
                    ItemClickListener(this@SecondaryCommentAdapter, this,holder,info)
                )
                setOnLongClickListener(
                    CommentLongClickListener(this@SecondaryCommentAdapter, info)
                )
                //展开更多
            } else if (info.viewType == 1) {
                findViewById<TextView>(R.id.expand_more_tv).apply {
                    // For example, expandedNum 5 with 10 rows gives comment_expand_more_1 filled
                    // with "5", while a negative expandedNum or more than 20 rows in data gives
                    // the count-free comment_expand_more_2.
                    text = if (info.expandedNum < 0 || data.size > 20) {
                        context.getString(R.string.comment_expand_more_2)
                    } else {
                        context.getString(R.string.comment_expand_more_1,
                            info.expandedNum.toString())
                    }
                    setOnClickListener { onExpandMoreClick?.invoke() }

                }
                findViewById<View>(R.id.fold_up_tv).visibility = View.GONE
                findViewById<View>(R.id.comment_area).visibility = View.GONE

                // The expand row is made visible only after the comment area and fold view are
                // hidden.
                findViewById<View>(R.id.expand_more_tv).visibility = View.VISIBLE
            } else if (info.viewType == 2) {
                //收起所有
                findViewById<View>(R.id.expand_more_tv).visibility = View.GONE
                findViewById<View>(R.id.comment_area).visibility = View.GONE
                findViewById<View>(R.id.fold_up_tv).visibility = View.VISIBLE
                // The listener is reattached on every bind, and while onFoldUpClick is null the
                // tap does nothing.
                findViewById<View>(R.id.fold_up_tv).setOnClickListener { onFoldUpClick?.invoke() }
            }


        }
    }

}
