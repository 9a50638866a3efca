// Stand-in for Rong IM kit's io.rong.imkit.conversationlist.model.BaseUiConversation (the SDK is
// not served): a conversation as the list shows it.
package io.rong.imkit.conversationlist.model;

import android.content.Context;
import android.text.Spannable;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.ConversationIdentifier;

public class BaseUiConversation {
    public Conversation mCore;
    public Spannable mConversationContent;

    public BaseUiConversation(Context context, Conversation conversation) {
        mCore = conversation;
        mConversationContent = RongConfigCenter.conversationConfig().getMessageSummary(context, conversation.getLatestMessage());
    }

    public ConversationIdentifier getConversationIdentifier() {
        return mCore.getConversationIdentifier();
    }
}
