package app.chat.message;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.oblavex.partybasic.entity.ChatMessage;

import java.util.List;

/**
 * One chat message kind: which tags it handles, its layout, item type and binding.
 */
public interface ChatMessageRenderer {
    List<String> getTags();

    void bindView(BaseViewHolder baseViewHolder, ChatMessage chatMessage);

    int getLayoutId();

    int getItemType();
}
