package app.chat.message

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.oblavex.partybasic.entity.ChatMessage

/**
 * One chat message kind: which tags it handles, its layout, item type and binding.
 */
interface ChatMessageRenderer {
    val tags: List<String>

    fun bindView(baseViewHolder: BaseViewHolder, chatMessage: ChatMessage)

    val layoutId: Int

    val itemType: Int
}
