/*
 * Shows text messages through the kit's standard text provider, then overrides the text color by
 * message direction and replaces link handling on the same rc_text view.
 */
package chat.message2

import android.graphics.Color
import android.widget.TextView

import com.cyrerio.uni.R

import io.rong.imkit.IMCenter
import io.rong.imkit.conversation.messgelist.provider.TextMessageItemProvider
import io.rong.imkit.model.UiMessage
import io.rong.imkit.widget.LinkTextViewMovementMethod
import io.rong.imkit.widget.adapter.IViewProviderListener
import io.rong.imkit.widget.adapter.ViewHolder
import io.rong.imlib.model.Message
import io.rong.message.TextMessage

class SurveyTextMessageProvider : TextMessageItemProvider() {

  companion object {
    @JvmField
    val SURVEY_KEYWORDS = arrayListOf("Nova Survey", "Kuesioner Nova", "Questionário Nova")

    @JvmField
    val SEND_TEXT_COLOR = Color.parseColor("#FF121213")
    @JvmField
    val RECEIVE_TEXT_COLOR = Color.parseColor("#FFF0F0F0")
  }

  override fun bindMessageContentViewHolder(
    holder: ViewHolder,
    parentHolder: ViewHolder?,
    message: TextMessage?,
    uiMessage: UiMessage?,
    position: Int,
    list: MutableList<UiMessage>?,
    listener: IViewProviderListener<UiMessage>?
  ) {
    // The parent binds first, so the color and movement method set below replace whatever it
    // applied.
    super.bindMessageContentViewHolder(holder, parentHolder, message, uiMessage, position, list, listener)
    (holder.getView(R.id.rc_text) as TextView).run {
      // Only SEND gets the send color; received messages, and the case of a null uiMessage, get
      // the receive color.
      setTextColor(if (uiMessage?.messageDirection == Message.MessageDirection.SEND) {
        SEND_TEXT_COLOR
      } else {
        RECEIVE_TEXT_COLOR
      })
      // The kit's own link listener: a tapped link goes to the conversation click listener
      // (UniConversationActivity opens http links in the in-app web page); one it does not take
      // opens as usual.
      movementMethod = LinkTextViewMovementMethod { link ->
        uiMessage != null && IMCenter.getConversationClickListener()
          ?.onMessageLinkClick(holder.context, link, uiMessage.message) == true
      }
    }
  }

}
