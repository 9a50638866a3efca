/*
 * Renders a shared-feed chat message as a card in the IM message list. Creation inflates the card
 * layout and rejects it unless every listed child exists. Binding parses the message's JSON feed
 * into a FeedBean, fills the feed text, bud, button and vote sections, and hides the bud and vote
 * sections when they have no data. Clicks come only from listeners attached during binding, each
 * valid bind records one impression, and destruct messages are excluded.
 */
package app.chat.share

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import analytics.TrackEvent
import androidx.cardview.widget.CardView
import app.bud.util.ChatUiUtils
import app.bud.util.JsonUtil
import app.bud.util.TimeFormatter
import app.bud.util.isPublished
import app.ui4.loadBudImage
import com.cyrerio.uni.R
import com.cyrerio.uni.business.UniAvatarView2
import com.cyrerio.uni.business.chat.message.UniFeedShareMessage
import com.cyrerio.uni.business.feed.bean.FeedBean
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider
import io.rong.imkit.model.UiMessage
import io.rong.imkit.widget.adapter.IViewProviderListener
import io.rong.imkit.widget.adapter.ViewHolder
import io.rong.imlib.model.MessageContent
import app.ui6.ColorResolver

class FeedShareMessageProvider : BaseMessageItemProvider<UniFeedShareMessage>() {
    override fun onCreateMessageContentViewHolder(
        group: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val context = group.context
        // Inflated with no parent and attachToRoot false; the root is then cast to CardView, so a
        // layout with another root type throws ClassCastException here.
        val view = LayoutInflater.from(group.context).inflate(R.layout.view_share_feed_message, null, false)
        // every child the card layout must contain
        val requiredIds = intArrayOf(
            R.id.btn_see_more,
            R.id.bud_area,
            R.id.bud_avatar,
            R.id.bud_content_area,
            R.id.divider,
            R.id.feed_avatar,
            R.id.feed_content,
            R.id.feed_nickname,
            R.id.feed_post_time,
            R.id.feed_vote_area,
            R.id.iv_bud,
            R.id.iv_vote,
            R.id.tv_bud_name,
            R.id.tv_center_content,
            R.id.tv_creator_name,
            R.id.tv_vote_topic,
        )
        // The first missing id throws a NullPointerException naming its resource, so a broken
        // layout fails at creation instead of as a null view during binding.
        for (id in requiredIds) {
            if (ViewBindings.findChildViewById<View>(view, id) == null) {
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }
        }
        return ViewHolder(context, view as CardView)
    }

    override fun bindMessageContentViewHolder(
        parent: ViewHolder,
        holder: ViewHolder,
        shareMsg: UniFeedShareMessage,
        message: UiMessage,
        position: Int,
        collection: MutableList<UiMessage>?,
        listener: IViewProviderListener<UiMessage>?
    ) {
        // rc_content is read from the holder passed second, and resource 0 removes its background
        // so the card is drawn without it.
        holder.getView<View>(R.id.rc_content).setBackgroundResource(0)
        val feed = shareMsg.feed
        // An empty feed payload, or a parsed bean with id zero or below, is treated as invalid:
        // the card's text, bud and vote areas and its button are cleared, so a recycled view shows
        // no earlier feed, and no impression is tracked.
        val bean = if (TextUtils.isEmpty(feed)) null else JsonUtil.fromJson(FeedBean::class.java, feed)
        if (bean == null || bean.id <= 0) {
            holder.getView<TextView>(R.id.feed_nickname).text = ""
            holder.getView<TextView>(R.id.feed_post_time).text = ""
            holder.getView<TextView>(R.id.feed_content).text = ""
            holder.getView<View>(R.id.bud_area).visibility = View.GONE
            holder.getView<View>(R.id.feed_vote_area).visibility = View.GONE
            holder.getView<View>(R.id.btn_see_more).setOnClickListener(null)
            return
        }
        //feed层
        holder
                .getView<UniAvatarView2>(R.id.feed_avatar)
                .bindUser(bean.profile, false)
        // A bean that passed the id check must carry a non-null profile: its nickname here and its
        // uid in the impression are read directly.
        holder.getView<TextView>(R.id.feed_nickname).text = bean.profile.nickname
        holder.getView<TextView>(R.id.feed_post_time).text = TimeFormatter.formatTime(bean.create_ts)
        // Element 0 of the returned result is cast to CharSequence and used as the feed text;
        // tapping an author anchor in it calls FeedAuthorTimelineOpener.
        val content = ChatUiUtils.linkifyBioWithDefaults(
            bioRaw = bean.content,
            tv = holder.getView(R.id.feed_content),
            stripRichText = true,
            onAuthorAnchorClick = FeedAuthorTimelineOpener(holder),
            maxChars = 8,
        )
        holder.getView<TextView>(R.id.feed_content).text = content[0] as CharSequence

        //bud层
        if (bean.work_info == null) {
            holder.getView<View>(R.id.bud_area).visibility = View.GONE
        } else {
            val bud = bean.work_info!!
            // Published and unpublished buds swap between tv_center_content and bud_content_area
            // inside a visible bud_area; without work_info the area is hidden above.
            if (!bud.isPublished) {
                holder.getView<View>(R.id.bud_area).visibility = View.VISIBLE
                holder.getView<View>(R.id.tv_center_content).visibility = View.VISIBLE
                holder.getView<View>(R.id.bud_content_area).visibility = View.GONE
                holder.getView<View>(R.id.bud_area).setOnClickListener(null)
            } else {
                holder.getView<View>(R.id.bud_area).visibility = View.VISIBLE
                holder.getView<View>(R.id.tv_center_content).visibility = View.GONE
                holder.getView<View>(R.id.bud_content_area).visibility = View.VISIBLE
                holder.getView<TextView>(R.id.tv_bud_name).text = bud.name
                // A bud without a profile sets null text, which leaves tv_creator_name empty.
                holder.getView<TextView>(R.id.tv_creator_name).text = bud.profile?.nickname
                holder.getView<UniAvatarView2>(R.id.bud_avatar).bindUser(bud.profile, false)
                holder.getView<ImageView>(R.id.iv_bud).loadBudImage(bud, ImageView.ScaleType.CENTER_CROP, true, 8)
                val budArea = holder.getView<View>(R.id.bud_area)
                // Set only on the published branch; the unpublished branch clears any listener a
                // recycled view carried.
                budArea.setOnClickListener(BudCardClickListener(budArea, bud))
            }
        }

        //btn 层
        val seeMore = holder.getView<View>(R.id.btn_see_more)
        // Set on every valid bind so the button always refers to the current bean and message; the
        // invalid path clears it.
        seeMore.setOnClickListener(FeedCardClickListener(seeMore, bean, message))

        //vote 层
        if (bean.vote_info != null && bean.vote_info!!.topic.length > 0) {
            // The vote row shows only when vote_info exists and its topic is non-empty.
            holder.getView<View>(R.id.feed_vote_area).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.tv_vote_topic).text = bean.vote_info!!.topic
        } else {
            holder.getView<View>(R.id.feed_vote_area).visibility = View.GONE
        }

        // Rebinding the same message, as on scroll recycling, records the impression again.
        val event = TrackEvent("impr","chat_im","feed_card")
        event.putLong(bean.id,"feed_id")
        event.putString("other_user_id", message.senderUserId)
        event.putString("creator_id", bean.profile.uid)
        event.putInt(message.conversationType.value,"type")
        event.track()
    }

    override fun onItemClick(
        holder: ViewHolder?,
        content: UniFeedShareMessage?,
        message: UiMessage?,
        position: Int,
        collection: MutableList<UiMessage>?,
        listener: IViewProviderListener<UiMessage>?
    ): Boolean {
        // Item taps are not handled here; the card reacts only through the listeners set while
        // binding.
        return false
    }

    override fun isMessageViewType(content: MessageContent?): Boolean {
        return content is UniFeedShareMessage && !content.isDestruct
    }

    override fun getSummarySpannable(context: Context, content: UniFeedShareMessage?): Spannable {
        // The summary ignores the content and is always the share_feed_msg string.
        return SpannableString(ColorResolver.resolveString(R.string.share_feed_msg))
    }
}
