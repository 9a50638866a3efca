/*
 * Renders each AutoReplyMessage in the chat list as a numbered list of twelve FAQ questions, each
 * row a TextView whose taps go to FaqClickListener. onCreateMessageContentViewHolder inflates the
 * container and checks that it has the content child. bindMessageContentViewHolder refills that
 * child with rows on every bind. isMessageViewType picks which messages reach this provider, and
 * the conversation-list summary is a fixed string.
 */
package app.chat.share

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.cyrerio.UniApp
import com.cyrerio.uni.R
import com.cyrerio.uni.business.chat.message.AutoReplyMessage
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider
import io.rong.imkit.model.UiMessage
import io.rong.imkit.widget.adapter.IViewProviderListener
import io.rong.imkit.widget.adapter.ViewHolder
import io.rong.imlib.model.MessageContent
import java.util.Arrays as ArrayUtils

class AutoReplyProvider : BaseMessageItemProvider<AutoReplyMessage>() {

    /**
     * Builds the rows from two parallel resource lists and uses only the first holder and the
     * application's resources; the message content is not read.
     */
    override fun bindMessageContentViewHolder(
            viewHolder: ViewHolder, _viewHolder: ViewHolder,
            messageContent: AutoReplyMessage, uiMessage: UiMessage, i: Int, list: List<UiMessage?>?,
            iViewProviderListener: IViewProviderListener<UiMessage?>?) {
        val content: LinearLayout = viewHolder.getView(R.id.content)
        // The holder can be bound again for another message, so the old rows are dropped first;
        // without this, each bind would append twelve more.
        content.removeAllViews()
        // Question i pairs with answers[i], so both lists must keep the same order and the same
        // length of twelve.
        val texts: List<String> = ArrayUtils.asList(UniApp.getApplication().getString(R.string._1_how_to_play_this_game)
                , UniApp.getApplication().getString(R.string._2_how_to_create_world)
                , UniApp.getApplication().getString(R.string._3_how_to_create_model)
                , UniApp.getApplication().getString(R.string._4_how_to_buy_model)
                , UniApp.getApplication().getString(R.string._5_how_to_enter_others_world)
                , UniApp.getApplication().getString(R.string._6_how_to_play_with_friends)
                , UniApp.getApplication().getString(R.string._7_how_to_edit_avatar)
                , UniApp.getApplication().getString(R.string._8_how_to_change_username)
                , UniApp.getApplication().getString(R.string._9_how_to_change_the_cover)
                , UniApp.getApplication().getString(R.string._10_i_can_t_enter_the_world)
                , UniApp.getApplication().getString(R.string._11_it_takes_too_long_to_load_resources)
                , UniApp.getApplication().getString(R.string._12_how_to_do_if_i_meet_an_unfriendly_player),)
        val answers: List<String> = ArrayUtils.asList(UniApp.getApplication().getString(R.string._1_answer)
                , UniApp.getApplication().getString(R.string._2_answer)
                , UniApp.getApplication().getString(R.string._3_answer)
                , UniApp.getApplication().getString(R.string._4_answer)
                , UniApp.getApplication().getString(R.string._5_answer)
                , UniApp.getApplication().getString(R.string._6_answer)
                , UniApp.getApplication().getString(R.string._7_answer)
                , UniApp.getApplication().getString(R.string._8_answer)
                , UniApp.getApplication().getString(R.string._9_answer)
                , UniApp.getApplication().getString(R.string._10_answer)
                , UniApp.getApplication().getString(R.string._11_answer)
                , UniApp.getApplication().getString(R.string._12_answer),)
        var position = 0
        for ((key, s) in texts.withIndex()) {
            position = key + 1
            // Inflated with no parent, so the row gets addView's default layout params; the
            // layout's root must be a TextView or the cast below throws.
            val rootView = LayoutInflater.from(UniApp.getApplication()).inflate(R.layout.auto_reply_item, null, false)
                    ?: throw NullPointerException("rootView")
            val tv = rootView as TextView
            // For key 0 the row reads "1." followed by the first question.
            tv.text = "$position.$s"
            // Passes key as the zero-based answer index and position as the one-based number used
            // in tracking.
            tv.setOnClickListener(FaqClickListener(key, position, s, answers))
            content.addView(tv)
        }

    }

    override fun isMessageViewType(messageContent: MessageContent?): Boolean {
        // Messages flagged by isDestruct are not rendered by this provider.
        return messageContent is AutoReplyMessage && !messageContent.isDestruct()
    }

    override fun onCreateMessageContentViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context = parent.context
        val rootView = LayoutInflater.from(parent.context).inflate(R.layout.view_auto_reply_message, null, false)
        // Fails fast with the resource name if the layout lacks the content child that bind later
        // fetches by the same id.
        val content: LinearLayout? = ViewBindings.findChildViewById(rootView, R.id.content)
        if (content == null) {
            throw NullPointerException("Missing required view with ID: "
                    .plus(rootView.resources.getResourceName(R.id.content)))
        }
        // The layout root must be a LinearLayout, or this cast throws.
        return ViewHolder(context, rootView as LinearLayout)
    }

    override fun onItemClick(holder: ViewHolder?, content: AutoReplyMessage?,
                             message: UiMessage?, position: Int,
                             list: List<UiMessage?>?, listener: IViewProviderListener<UiMessage?>?): Boolean {
        // Taps on the bubble itself are not consumed; each row handles its own taps.
        return false
    }

    override fun getSummarySpannable(context: Context, content: AutoReplyMessage?): Spannable {
        // Every message gets the same text; the passed context and content are not used.
        return SpannableString(UniApp.getApplication().getString(R.string.i_guess_you_want_to_ask_these_questions_just_click_to_get_the_answer_if_the_question_you_want_to_ask_is_not_there_please_enter_your_question_to_ask_me_directly))
    }
}
