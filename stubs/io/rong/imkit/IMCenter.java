// Stand-in for Rong IM kit's io.rong.imkit.IMCenter (the SDK is not served): sends and inserts
// messages into the in-memory ImStore, runs the app's MessageInterceptor and holds the kit's
// click listeners.
package io.rong.imkit;

import io.rong.imkit.config.ConversationClickListener;
import io.rong.imkit.config.ConversationListBehaviorListener;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.ImStore;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.ConversationIdentifier;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class IMCenter {
    private static final IMCenter INSTANCE = new IMCenter();
    private static ConversationClickListener conversationClickListener;
    private static ConversationListBehaviorListener conversationListBehaviorListener;
    private MessageInterceptor messageInterceptor;

    public static IMCenter getInstance() {
        return INSTANCE;
    }

    public static void setConversationClickListener(ConversationClickListener listener) {
        conversationClickListener = listener;
    }

    public static ConversationClickListener getConversationClickListener() {
        return conversationClickListener;
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        conversationListBehaviorListener = listener;
    }

    public static ConversationListBehaviorListener getConversationListBehaviorListener() {
        return conversationListBehaviorListener;
    }

    public void setMessageInterceptor(MessageInterceptor interceptor) {
        messageInterceptor = interceptor;
    }

    public MessageInterceptor getMessageInterceptor() {
        return messageInterceptor;
    }

    public void sendMessage(final Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        send(message, callback);
    }

    public void sendMediaMessage(final Message message, String pushContent, String pushData,
                                 final IRongCallback.ISendMediaMessageCallback callback) {
        // No media server here: an "uploaded" picture's remote address is its local one.
        if (message.getContent() instanceof io.rong.message.ImageMessage) {
            io.rong.message.ImageMessage image = (io.rong.message.ImageMessage) message.getContent();
            if (image.getRemoteUri() == null) image.setRemoteUri(image.getLocalUri());
        }
        send(message, callback);
    }

    /**
     * Unlike the kit, which sends the message to the IM server, this stub sends nothing over the
     * network. A message with a registered type and a target is stored in ImStore. If a user is
     * connected, it is marked SENT at once. A media callback hears onProgress only once, at 100,
     * before onSuccess.
     */
    private void send(final Message message, final IRongCallback.ISendMessageCallback callback) {
        final ImStore store = ImStore.get();
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSenderUserId(store.getCurrentUserId());
        message.setSentStatus(Message.SentStatus.SENDING);
        if (messageInterceptor != null && messageInterceptor.interceptOnSendMessage(message)) return;
        if (!store.isRegistered(message.getObjectName()) || message.getTargetId() == null) {
            if (callback != null) store.onMain(() -> callback.onError(message,
                    message.getTargetId() == null ? RongIMClient.ErrorCode.PARAMETER_ERROR : RongIMClient.ErrorCode.MESSAGE_NOT_REGISTERED));
            return;
        }
        final boolean connected = store.getCurrentUserId() != null;
        if (!connected) message.setSentStatus(Message.SentStatus.FAILED);
        store.store(message);
        if (callback != null) store.onMain(() -> callback.onAttached(message));
        if (!connected) {
            if (callback != null) store.onMain(() -> callback.onError(message, RongIMClient.ErrorCode.IPC_DISCONNECT));
            return;
        }
        message.setSentStatus(Message.SentStatus.SENT);
        store.updated(message);
        if (messageInterceptor != null) messageInterceptor.interceptOnSentMessage(message);
        if (callback != null) store.onMain(() -> {
            if (callback instanceof IRongCallback.ISendMediaMessageCallback)
                ((IRongCallback.ISendMediaMessageCallback) callback).onProgress(message, 100);
            callback.onSuccess(message);
        });
    }

    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus,
                                      MessageContent content, long sentTime, final RongIMClient.ResultCallback<Message> callback) {
        if (messageInterceptor != null
                && messageInterceptor.interceptOnInsertOutgoingMessage(type, targetId, sentStatus, content, sentTime)) return;
        Message message = Message.obtain(targetId, type, content);
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSenderUserId(ImStore.get().getCurrentUserId());
        message.setSentStatus(sentStatus);
        message.setSentTime(sentTime);
        answer(ImStore.get().store(message), message, callback);
    }

    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderId,
                                      Message.ReceivedStatus receivedStatus, MessageContent content, long sentTime,
                                      final RongIMClient.ResultCallback<Message> callback) {
        if (messageInterceptor != null
                && messageInterceptor.interceptOnInsertIncomingMessage(type, targetId, senderId, receivedStatus, content, sentTime)) return;
        Message message = Message.obtain(targetId, type, content);
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        message.setSenderUserId(senderId);
        message.setReceivedStatus(receivedStatus == null ? new Message.ReceivedStatus(0) : receivedStatus);
        message.setSentStatus(Message.SentStatus.RECEIVED);
        message.setSentTime(sentTime);
        message.setReceivedTime(System.currentTimeMillis());
        answer(ImStore.get().store(message), message, callback);
    }

    private static <T> void answer(final boolean ok, final T value, final RongIMClient.ResultCallback<T> callback) {
        if (callback == null) return;
        ImStore.get().onMain(() -> {
            if (ok) callback.onSuccess(value);
            else callback.onError(RongIMClient.ErrorCode.MESSAGE_NOT_REGISTERED);
        });
    }

    public void removeConversation(Conversation.ConversationType type, String targetId,
                                   RongIMClient.ResultCallback<Boolean> callback) {
        boolean removed = ImStore.get().removeConversation(type, targetId);
        if (callback != null) {
            Boolean value = removed;
            ImStore.get().onMain(() -> callback.onSuccess(value));
        }
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId,
                                          RongIMClient.ResultCallback<Boolean> callback) {
        boolean ok = ImStore.get().clearUnread(type, targetId);
        if (callback != null) {
            Boolean value = ok;
            ImStore.get().onMain(() -> callback.onSuccess(value));
        }
    }

    public void setConversationToTop(ConversationIdentifier identifier, boolean isTop, boolean needCreate,
                                     RongIMClient.ResultCallback<Boolean> callback) {
        boolean ok = ImStore.get().setTop(identifier.getType(), identifier.getTargetId(), isTop, needCreate);
        if (callback != null) ImStore.get().onMain(() -> {
            if (ok) callback.onSuccess(true);
            else callback.onError(RongIMClient.ErrorCode.PARAMETER_ERROR);
        });
    }
}
