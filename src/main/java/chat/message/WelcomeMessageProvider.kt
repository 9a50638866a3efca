/*
 * Fills the item-type-12 welcome row from the uni_party_welcome string, with the current session's
 * room name as the format argument. If there is no session, no room or no name, an empty string is
 * passed instead, so the row still binds.
 */
package chat.message

import android.widget.TextView

import com.cyrerio.uni.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.oblavex.partybasic.entity.ChatMessage

import app.chat.message.ChatMessageRenderer
import app.party3.PartyManager

class WelcomeMessageProvider : ChatMessageRenderer {
    override fun getLayoutId() = com.cyrerio.uni.R.layout.view_party_common_text_main_color

    override fun bindView(helper: BaseViewHolder, message: ChatMessage) {
        helper.getView<TextView>(R.id.content).text = helper.itemView.context.getString(com.cyrerio.uni.R.string.uni_party_welcome,
                (PartyManager.getInstance().session)?.room?.name
                        ?: ""
        )

    }


    override fun getTags() = listOf("party_chat_welcome")

    override fun getItemType() = 12
}
