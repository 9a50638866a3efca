// Stand-in for Rong IM's io.rong.imlib.RongIMClient (the SDK is not served), over ImStore.
package io.rong.imlib;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.RemoteHistoryMsgOption;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class RongIMClient {
    public enum ErrorCode {
        UNKNOWN(-1, "unknown"), IPC_DISCONNECT(-2, "not connected"), PARAMETER_ERROR(33003, "parameter error"),
        MESSAGE_NOT_REGISTERED(34002, "message type not registered"), RC_MESSAGE_NOT_FOUND(34004, "message not found");
        private final int code;
        private final String msg;
        ErrorCode(int code, String msg) { this.code = code; this.msg = msg; }
        public int getValue() { return code; }
        public String getMessage() { return msg; }
    }

    public enum ConnectionErrorCode {
        UNKNOWN(-1), RC_CONN_TOKEN_INCORRECT(31004), RC_CONN_TOKEN_EXPIRE(31020);
        private final int code;
        ConnectionErrorCode(int code) { this.code = code; }
        public int getValue() { return code; }
    }

    public enum DatabaseOpenStatus { DATABASE_OPEN_SUCCESS, DATABASE_OPEN_ERROR }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);

        public abstract void onDatabaseOpened(DatabaseOpenStatus databaseOpenStatus);
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            CONNECTED, CONNECTING, UNCONNECTED, NETWORK_UNAVAILABLE, KICKED_OFFLINE_BY_OTHER_CLIENT, TOKEN_INCORRECT,
            SERVER_INVALID, SERVER_ERROR, TIMEOUT, CONN_USER_BLOCKED, DISCONNECTED, SUSPEND, UNKNOWN;

            public String getMessage() {
                return name().toLowerCase(java.util.Locale.ROOT).replace('_', ' ');
            }
        }

        void onChanged(ConnectionStatus status);
    }

    public abstract static class OnReceiveMessageWrapperListener {
        public abstract boolean onReceived(Message message, int left, boolean hasPackage, boolean offline);
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final List<ConnectionStatusListener> statusListeners = new CopyOnWriteArrayList<>();
    private static final List<OnReceiveMessageWrapperListener> receiveListeners = new CopyOnWriteArrayList<>();

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /**
     * Connects the user the token names. A token is the user id it was issued for (the stub
     * backend issues it so); an empty token is refused as incorrect.
     */
    public static void connect(String token, final ConnectCallback callback) {
        final ImStore store = ImStore.get();
        if (token == null || token.trim().isEmpty()) {
            notifyStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
            if (callback != null) store.onMain(() -> callback.onError(ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT));
            return;
        }
        final String userId = token.trim();
        store.setCurrentUserId(userId);
        notifyStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        if (callback != null) store.onMain(() -> {
            callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
            callback.onSuccess(userId);
        });
    }

    private static void notifyStatus(final ConnectionStatusListener.ConnectionStatus status) {
        ImStore.get().onMain(() -> {
            for (ConnectionStatusListener l : statusListeners) l.onChanged(status);
        });
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        statusListeners.add(listener);
    }

    public static void addOnReceiveMessageListener(OnReceiveMessageWrapperListener listener) {
        receiveListeners.add(listener);
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        ImStore.get().registerType(type);
    }

    public String getCurrentUserId() {
        return ImStore.get().getCurrentUserId();
    }

    public void logout() {
        ImStore.get().setCurrentUserId(null);
        notifyStatus(ConnectionStatusListener.ConnectionStatus.UNCONNECTED);
    }

    /** Hands a message that arrived for this user to the store and then to receive listeners. */
    public void deliver(final Message message) {
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        if (message.getReceivedTime() == 0) message.setReceivedTime(System.currentTimeMillis());
        if (!ImStore.get().store(message)) return;
        ImStore.get().onMain(() -> {
            for (OnReceiveMessageWrapperListener l : receiveListeners) l.onReceived(message, 0, false, false);
        });
    }

    public void getHistoryMessages(Conversation.ConversationType type, String targetId, String objectName,
                                   int oldestMessageId, int count, final ResultCallback<List<Message>> callback) {
        final List<Message> list = ImStore.get().getHistory(type, targetId, objectName, oldestMessageId, count);
        if (callback != null) ImStore.get().onMain(() -> callback.onSuccess(list));
    }

    public void getHistoryMessages(Conversation.ConversationType type, String targetId,
                                   int oldestMessageId, int count, final ResultCallback<List<Message>> callback) {
        getHistoryMessages(type, targetId, null, oldestMessageId, count, callback);
    }

    /** The server here is this store: the newest count messages sent before dataTime (0: now). */
    public void getRemoteHistoryMessages(Conversation.ConversationType type, String targetId,
                                         RemoteHistoryMsgOption option, final ResultCallback<List<Message>> callback) {
        List<Message> all = ImStore.get().getHistory(type, targetId, null, -1, Integer.MAX_VALUE);
        final List<Message> list = new java.util.ArrayList<>();
        for (Message m : all) {
            if (list.size() >= option.getCount()) break;
            if (option.getDataTime() > 0 && m.getSentTime() >= option.getDataTime()) continue;
            list.add(m);
        }
        if (option.getOrder() == RemoteHistoryMsgOption.PullOrder.ASCEND) Collections.reverse(list);
        if (callback != null) ImStore.get().onMain(() -> callback.onSuccess(list));
    }

    public void addToBlacklist(String userId, final OperationCallback callback) {
        final boolean ok = userId != null && !userId.isEmpty();
        if (ok) ImStore.get().addToBlacklist(userId);
        operation(ok, ErrorCode.PARAMETER_ERROR, callback);
    }

    public void removeFromBlacklist(String userId, final OperationCallback callback) {
        final boolean ok = userId != null && !userId.isEmpty();
        if (ok) ImStore.get().removeFromBlacklist(userId);
        operation(ok, ErrorCode.PARAMETER_ERROR, callback);
    }

    /** Merges the pairs into the expansion of the message with the given UId. */
    public void updateMessageExpansion(Map<String, String> expansion, String messageUId, final OperationCallback callback) {
        Message message = ImStore.get().findByUId(messageUId);
        if (message == null || expansion == null) {
            operation(false, ErrorCode.RC_MESSAGE_NOT_FOUND, callback);
            return;
        }
        HashMap<String, String> merged = new HashMap<>();
        if (message.getExpansion() != null) merged.putAll(message.getExpansion());
        merged.putAll(expansion);
        message.setExpansion(merged);
        message.setCanIncludeExpansion(true);
        ImStore.get().updated(message);
        operation(true, null, callback);
    }

    static void operation(final boolean ok, final ErrorCode error, final OperationCallback callback) {
        if (callback == null) return;
        ImStore.get().onMain(() -> {
            if (ok) callback.onSuccess();
            else callback.onError(error);
        });
    }
}
