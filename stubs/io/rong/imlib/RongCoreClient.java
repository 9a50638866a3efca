// Stand-in for Rong IM's io.rong.imlib.RongCoreClient (the SDK is not served), over ImStore.
package io.rong.imlib;

import io.rong.imlib.model.Conversation;

public class RongCoreClient {
    private static final RongCoreClient INSTANCE = new RongCoreClient();

    public static RongCoreClient getInstance() {
        return INSTANCE;
    }

    /** Answers whether the conversation is pinned; an unknown conversation is not. */
    public void getConversationTopStatus(String targetId, Conversation.ConversationType type,
                                         final IRongCoreCallback.ResultCallback<? super Boolean> callback) {
        Conversation c = ImStore.get().getConversation(type, targetId);
        final boolean top = c != null && c.isTop();
        if (callback != null) ImStore.get().onMain(() -> callback.onSuccess(top));
    }

    public void cleanHistoryMessages(Conversation.ConversationType type, String targetId, long recordTime,
                                     boolean cleanRemote, final IRongCoreCallback.OperationCallback callback) {
        ImStore.get().cleanHistory(type, targetId, recordTime);
        if (callback != null) ImStore.get().onMain(callback::onSuccess);
    }
}
