/*
 * Renders conversation list rows with the app's ConversationListItemBinding layout in place of the
 * kit's default. After the base class binds a row, it clears the row's background to transparent.
 */
package app.im.chat

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ConversationListItemBinding
import com.cyrerio.uni.R
import io.rong.imkit.conversationlist.model.BaseUiConversation
import io.rong.imkit.conversationlist.provider.BaseConversationProvider
import io.rong.imkit.widget.adapter.IViewProviderListener
import io.rong.imkit.widget.adapter.ViewHolder

class PlainConversationProvider : BaseConversationProvider() {
    override fun onCreateViewHolder(
        parent: ViewGroup?,
        viewType: Int
    ): ViewHolder {
        val binding: ConversationListItemBinding =
            ConversationListItemBinding.inflate(LayoutInflater.from(parent?.context))
        // parent must be non-null here despite the nullable signature, and the inflated root is
        // not attached to it.
        return ViewHolder.createViewHolder(parent!!.context, binding.getRoot())
    }

    override fun bindViewHolder(
        holder: ViewHolder?,
        conversation: BaseUiConversation?,
        position: Int,
        list: List<BaseUiConversation?>?,
        listener: IViewProviderListener<BaseUiConversation>?
    ) {
        super.bindViewHolder(holder, conversation, position, list, listener)
        // The background is set after super so it overrides any background the base binding
        // applied. Because rows are recycled, it is set on every bind.
        holder!!.getConvertView().setBackgroundColor(holder.context.getColor(R.color.tt_transparent))
    }
}
