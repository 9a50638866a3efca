/*
 * Shows a fixed welcome line that names the current party room, for messages tagged
 * party_chat_announcement, as item type 3.
 */
package chat.message

import app.chat.message.ChatMessageRenderer
import app.party3.PartyManager
import com.cyrerio.uni.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.oblavex.partybasic.entity.ChatMessage

/**
 * 欢迎进入房间
 */
class AnnouncementMessageRenderer : ChatMessageRenderer {
    override fun getItemType() = 3

    override fun bindView(holder: BaseViewHolder, message: ChatMessage) {
        val session = PartyManager.getInstance().session
        val room = session?.room
        // With no session or no room, setText is never called, so the view keeps whatever text it
        // already holds.
        room?.let {
            holder.setText(
                R.id.content,
                "Welcome to ${it.name} Room Chat. " +
                        "Please respect each other and chat in a decent manner."
            )
        }
    }

    override fun getLayoutId() = com.cyrerio.uni.R.layout.view_party_ann_message

    override fun getTags(): List<String> {
        return listOf("party_chat_announcement")
    }
}
