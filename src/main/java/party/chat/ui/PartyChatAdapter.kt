/*
 * Shows a party room's chat messages, and each row's layout and binding come from the first
 * ChatMessageTypes entry whose tags contain the message's type. The init block caches layouts by
 * item type. getDefItemViewType resolves each row's type, onCreateDefViewHolder inflates from that
 * cache, and convert binds.
 */
package party.chat.ui

import android.util.SparseIntArray
import android.view.ViewGroup
import app.chat.message.ChatMessageTypes
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.oblavex.partybasic.PartySession
import com.oblavex.partybasic.entity.ChatMessage
import com.chad.library.adapter.base.BaseQuickAdapter

class PartyChatAdapter(partySession: PartySession) :
    BaseQuickAdapter<ChatMessage, BaseViewHolder>(0, ArrayList()) {

    val viewTypes = SparseIntArray()

    val typeDelegate = ChatMessageTypes

    init {
        ChatMessageTypes.messageTypes.forEach {
            viewTypes.put(it.itemType, it.layoutId)
        }
    }

    override fun getDefItemViewType(position: Int): Int {
        val message = data[position]
        val type = ChatMessageTypes.messageTypes.firstOrNull {
            message.type in it.tags
        }?.itemType ?: -1
        // A message whose type is in no entry's tags gets view type 1.
        return if (type < 0) 1 else type
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // SparseIntArray returns 0 for a view type that was never registered.
        return createBaseViewHolder(parent, viewTypes[viewType])
    }

    /** Drops the room's messages when the room screen goes away. */
    fun destory() {
        data.clear()
    }

    override fun convert(holder: BaseViewHolder, item: ChatMessage) {
        val message = item
        // Messages matching no entry are left unbound.
        ChatMessageTypes.messageTypes.firstOrNull {
            message.type in it.tags
        }?.bindView(holder, message)
    }
}
