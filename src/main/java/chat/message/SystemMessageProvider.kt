/*
 * Binds the item-type-6 system row. It sets the party_msg_bg background on the row view and hides
 * the party_invite view, writes no message content, and getTags returns an empty list.
 */
package chat.message

import android.widget.ImageView

import com.cyrerio.uni.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.oblavex.partybasic.entity.ChatMessage

import app.chat.message.ChatMessageRenderer

class SystemMessageProvider : ChatMessageRenderer {
    override fun getLayoutId() = com.cyrerio.uni.R.layout.view_party_system_message

    override fun bindView(helper: BaseViewHolder, message: ChatMessage) {
        val content = helper.getView<ImageView>(R.id.icon)
        helper.itemView.setBackgroundResource(com.cyrerio.uni.R.drawable.party_msg_bg)
        helper.setGone(com.cyrerio.uni.R.id.party_invite, true)
    }


    override fun getTags(): List<String> {
        return emptyList()
    }

    override fun getItemType(): Int {
        return 6
    }
}
