/*
 * On a tap, adds the question as an outgoing text message and its answer as an incoming one in the
 * private chat with the official account. It then tracks a click and an answer impression.
 */
package app.chat.share

import android.text.TextUtils
import android.view.View
import analytics.TrackEvent
import app.config2.AppConfigManager
import app.core.NtpClock
import io.rong.imkit.IMCenter
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.TextMessage

/**
 * position indexes answers from zero, and index is the one-based number used in tracking; for
 * example, the third row gives answers[2] and "FAQ_3".
 */
class FaqClickListener(val position: Int, val index: Int, val question: String,
                       val answers: List<String>) : View.OnClickListener {
    override fun onClick(v: View?) {
        // An empty or null config value falls back to the fixed id.
        val officialid = if (!TextUtils.isEmpty(AppConfigManager.config.officialid)) {
            AppConfigManager.config.officialid
        } else "SH5X8SD"
        // The question is inserted before the answer, and both take their timestamp from NtpClock.
        IMCenter.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, officialid, Message.SentStatus.READ,
                TextMessage(question), NtpClock.currentMillis, null)
        IMCenter.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, officialid, officialid, Message.ReceivedStatus(1),
                TextMessage(answers[position]), NtpClock.currentMillis, null)
        val click = TrackEvent.create("click", "page_name", "chat_im",
                "campaign", "general")
        click.putString("page_element", "FAQ_${index}")
        click.track()
        val impr = TrackEvent("impr")
        impr.putString("page_name", "chat_im")
        impr.putString("campaign", "general")
        impr.putString("page_element", "FAQ_${index}_answer")
        impr.track()
    }
}
