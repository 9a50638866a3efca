/*
 * Renders a shared topic as a card in a chat message list and supplies its list summary.
 * onCreateMessageContentViewHolder inflates the card and stops with an exception unless every
 * required child view exists. bindMessageContentViewHolder clears the reused row and parses the
 * message's topic JSON into a TopicSummary. When the topic has a name, it shows that name, wires
 * the see-more button to ShareClickListener action 0 and logs an impression. isMessageViewType
 * claims only non-destruct UniTopicShareMessage content.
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
import androidx.constraintlayout.widget.ConstraintLayout
import app.bud.util.JsonUtil
import com.cyrerio.uni.R
import com.cyrerio.uni.business.chat.message.UniTopicShareMessage
import com.cyrerio.uni.business.topic.TopicSummary
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider
import io.rong.imkit.model.UiMessage
import io.rong.imkit.widget.adapter.IViewProviderListener
import io.rong.imkit.widget.adapter.ViewHolder
import io.rong.imlib.model.MessageContent
import app.ui6.ColorResolver

class TopicShareMessageProvider : BaseMessageItemProvider<MessageContent>() {

    override fun bindMessageContentViewHolder(
        holder: ViewHolder,
        viewHolder: ViewHolder,
        messageContent: MessageContent?,
        uiMessage: UiMessage,
        position: Int,
        list: MutableList<UiMessage>?,
        listener: IViewProviderListener<UiMessage>?,
    ) {
        // The cast is unchecked and stays valid because of the isMessageViewType filter.
        val message = messageContent as UniTopicShareMessage
        // Removing the outer rc_content background leaves the card as the only visible frame.
        viewHolder.getView<View>(R.id.rc_content).setBackgroundResource(0)
        // Cleared first, so a share with an empty topic payload or name shows no earlier topic.
        viewHolder.setText(R.id.topic_name, "")
        viewHolder.setOnClickListener(R.id.btn_see_more, null)
        if (!TextUtils.isEmpty(message.topic)) {
            // The parsed value is cast to TopicSummary, so JSON that does not produce one throws
            // here instead of leaving the row blank.
            val topicSummary =
                JsonUtil.fromJson(TopicSummary::class.java, message.topic) as TopicSummary
            // A topic without a name keeps the cleared name and button, and no impression is
            // logged.
            if (topicSummary.topicName.isNotEmpty()) {
                viewHolder.setText(R.id.topic_name, topicSummary.topicName)
                viewHolder.setOnClickListener(
                    R.id.btn_see_more,
                    ShareClickListener(0, topicSummary, uiMessage)
                )
                // Logged on each bind of a named topic, so a row bound again after scrolling logs
                // again.
                TrackEvent("impr", "chat_im", "topic_card").also { builder ->
                    val tagName = topicSummary.topicName
                    builder.putString("tag", tagName)
                    builder.putString("other_user_id", uiMessage.senderUserId)
                    // Value comes before key in putInt: the conversation type's numeric value goes
                    // under type.
                    builder.putInt(uiMessage.conversationType.value, "type")
                    builder.track()
                }
            }
        }
    }

    override fun getSummarySpannable(context: Context, messageContent: MessageContent?): Spannable {
        // Every topic share gets the same share_topic_msg summary; the content is not inspected.
        return SpannableString(ColorResolver.resolveString(R.string.share_topic_msg))
    }

    override fun isMessageViewType(content: MessageContent?): Boolean {
        // Destruct messages are excluded even when they carry a topic share.
        return content is UniTopicShareMessage && !content.isDestruct
    }

    override fun onCreateMessageContentViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context: Context = parent.context
        val inflate =
            LayoutInflater.from(parent.context).inflate(R.layout.view_share_topic_message, null, false)
        // Every child view of the layout has to be present
        val btnSeeMore = ViewBindings.findChildViewById<TextView>(inflate, R.id.btn_see_more)
        if (btnSeeMore != null) {
            val divider = ViewBindings.findChildViewById<View>(inflate, R.id.divider)
            if (divider != null) {
                val titleTopicShare = ViewBindings.findChildViewById<TextView>(inflate, R.id.title_topic_share)
                if (titleTopicShare != null) {
                    val topicContentArea =
                        ViewBindings.findChildViewById<ConstraintLayout>(inflate, R.id.topic_content_area)
                    if (topicContentArea != null) {
                        val topicIcon = ViewBindings.findChildViewById<ImageView>(inflate, R.id.topic_icon)
                        if (topicIcon != null) {
                            val topicName = ViewBindings.findChildViewById<TextView>(inflate, R.id.topic_name)
                            if (topicName != null) {
                                // The holder wraps the root cast to CardView, so the layout's root
                                // must be a CardView.
                                return ViewHolder(context, inflate as CardView)
                            }
                            throw NullPointerException(
                                "Missing required view with ID: " + inflate.resources.getResourceName(
                                    R.id.topic_name
                                )
                            )
                        }
                        throw NullPointerException(
                            "Missing required view with ID: " + inflate.resources.getResourceName(
                                R.id.topic_icon
                            )
                        )
                    }
                    throw NullPointerException(
                        "Missing required view with ID: " + inflate.resources.getResourceName(
                            R.id.topic_content_area
                        )
                    )
                }
                throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(R.id.title_topic_share))
            }
            throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(R.id.divider))
        }
        throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(R.id.btn_see_more))
    }

    override fun onItemClick(
        holder: ViewHolder?,
        messageContent: MessageContent?,
        uiMessage: UiMessage?,
        position: Int,
        list: MutableList<UiMessage>?,
        listener: IViewProviderListener<UiMessage>?,
    ): Boolean {
        // Every item click is left unhandled; taps act only through the see-more button.
        return false
    }
}
