// Part of the stand-in for Rong IM (the SDK is not served): the in-memory message store that the
// stand-in's RongIMClient, RongCoreClient, IMCenter and kit screens share. Messages sent or
// inserted are kept per conversation; the conversation list is ordered by top flag, then latest
// time; counted incoming messages raise the unread count unless their conversation is open.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ImStore {
    public interface Listener {
        void onChanged(Conversation.ConversationType type, String targetId);
    }

    private static final ImStore INSTANCE = new ImStore();

    public static ImStore get() {
        return INSTANCE;
    }

    private final Map<String, Integer> flags = new HashMap<>();
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private final Map<String, List<Message>> messages = new HashMap<>();
    private final Set<String> blacklist = new HashSet<>();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private int nextId = 1;
    private String currentUserId;
    private String openKey;

    private ImStore() {
        registerDefaults();
    }

    private void registerDefaults() {
        flags.put("RC:TxtMsg", MessageTag.ISCOUNTED);
        flags.put("RC:ImgMsg", MessageTag.ISCOUNTED);
        flags.put("RC:SightMsg", MessageTag.ISCOUNTED);
        flags.put("RC:GrpNtf", MessageTag.ISPERSISTED);
    }

    /** Forgets everything: users, conversations, messages and registered types. */
    public synchronized void reset() {
        flags.clear();
        registerDefaults();
        conversations.clear();
        messages.clear();
        blacklist.clear();
        listeners.clear();
        nextId = 1;
        currentUserId = null;
        openKey = null;
    }

    static String key(Conversation.ConversationType type, String targetId) {
        return (type == null ? "" : type.name()) + ":" + targetId;
    }

    /** Runs r on the main thread: at once when already there, else posted. */
    public void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else main.post(r);
    }

    public synchronized void registerType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) throw new IllegalArgumentException(type.getName() + " has no @MessageTag");
        flags.put(tag.value(), tag.flag());
    }

    public synchronized boolean isRegistered(String objectName) {
        return objectName != null && flags.containsKey(objectName);
    }

    public synchronized String getCurrentUserId() {
        return currentUserId;
    }

    public synchronized void setCurrentUserId(String userId) {
        currentUserId = userId;
    }

    public void addListener(Listener l) {
        listeners.add(l);
    }

    public void removeListener(Listener l) {
        listeners.remove(l);
    }

    private void changed(final Conversation.ConversationType type, final String targetId) {
        onMain(() -> {
            for (Listener l : listeners) l.onChanged(type, targetId);
        });
    }

    /** Marks the conversation being viewed; its messages arrive read. Null when none is open. */
    public void setOpen(Conversation.ConversationType type, String targetId) {
        synchronized (this) {
            openKey = type == null ? null : key(type, targetId);
        }
        if (type != null) clearUnread(type, targetId);
    }

    /**
     * Stores a message in its conversation and updates the conversation; returns false (and
     * stores nothing) for a type never registered. Status messages are not stored.
     */
    public boolean store(Message message) {
        String objectName = message.getObjectName();
        Conversation.ConversationType type = message.getConversationType();
        String targetId = message.getTargetId();
        synchronized (this) {
            if (!isRegistered(objectName) || targetId == null || type == null) return false;
            int flag = flags.get(objectName);
            if (message.getMessageId() == 0) message.setMessageId(nextId++);
            if (message.getUId() == null) message.setUId(UUID.randomUUID().toString());
            if (message.getSentTime() == 0) message.setSentTime(System.currentTimeMillis());
            if ((flag & MessageTag.STATUS) != 0) return true;
            String k = key(type, targetId);
            List<Message> list = messages.get(k);
            if (list == null) {
                list = new ArrayList<>();
                messages.put(k, list);
            }
            list.add(message);
            Conversation c = conversations.get(k);
            if (c == null) {
                c = new Conversation(type, targetId);
                conversations.put(k, c);
            }
            if ((flag & MessageTag.ISPERSISTED) != 0 && message.getSentTime() >= c.getSentTime()) {
                c.setLatestMessage(message.getContent());
                c.setLatestMessageId(message.getMessageId());
                c.setObjectName(objectName);
                c.setSentTime(message.getSentTime());
                c.setReceivedTime(message.getReceivedTime());
                c.setSenderUserId(message.getSenderUserId());
                c.setSentStatus(message.getSentStatus());
            }
            boolean counted = (flag & MessageTag.ISCOUNTED) == MessageTag.ISCOUNTED;
            if (message.getMessageDirection() == Message.MessageDirection.RECEIVE && counted
                    && !message.getReceivedStatus().isRead()) {
                if (k.equals(openKey)) message.getReceivedStatus().setRead();
                else c.setUnreadMessageCount(c.getUnreadMessageCount() + 1);
            }
        }
        changed(type, targetId);
        return true;
    }

    public void updated(Message message) {
        synchronized (this) {
            Conversation c = conversations.get(key(message.getConversationType(), message.getTargetId()));
            if (c != null && c.getLatestMessageId() == message.getMessageId()) c.setSentStatus(message.getSentStatus());
        }
        changed(message.getConversationType(), message.getTargetId());
    }

    public synchronized Conversation getConversation(Conversation.ConversationType type, String targetId) {
        return conversations.get(key(type, targetId));
    }

    /** Conversations of the given types (all when none given), top ones first, then newest first. */
    public synchronized List<Conversation> getConversations(Conversation.ConversationType... types) {
        List<Conversation> result = new ArrayList<>();
        for (Conversation c : conversations.values()) {
            boolean match = types == null || types.length == 0;
            if (!match) for (Conversation.ConversationType t : types) if (t == c.getConversationType()) match = true;
            if (match) result.add(c);
        }
        Collections.sort(result, (a, b) -> {
            if (a.isTop() != b.isTop()) return a.isTop() ? -1 : 1;
            return Long.compare(b.getSentTime(), a.getSentTime());
        });
        return result;
    }

    /** The conversation's messages, oldest first. */
    public synchronized List<Message> getMessages(Conversation.ConversationType type, String targetId) {
        List<Message> list = messages.get(key(type, targetId));
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /**
     * Up to count messages older than oldestMessageId (-1 or 0: from the newest), newest first,
     * of the given object name when one is given.
     */
    public synchronized List<Message> getHistory(Conversation.ConversationType type, String targetId,
                                                 String objectName, int oldestMessageId, int count) {
        List<Message> all = getMessages(type, targetId);
        List<Message> result = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0 && result.size() < count; i--) {
            Message m = all.get(i);
            if (oldestMessageId > 0 && m.getMessageId() >= oldestMessageId) continue;
            if (objectName != null && !objectName.equals(m.getObjectName())) continue;
            result.add(m);
        }
        return result;
    }

    public synchronized Message findByUId(String uId) {
        for (List<Message> list : messages.values())
            for (Message m : list) if (uId != null && uId.equals(m.getUId())) return m;
        return null;
    }

    public boolean clearUnread(Conversation.ConversationType type, String targetId) {
        synchronized (this) {
            Conversation c = conversations.get(key(type, targetId));
            if (c == null) return false;
            for (Message m : getMessages(type, targetId)) m.getReceivedStatus().setRead();
            if (c.getUnreadMessageCount() == 0) return true;
            c.setUnreadMessageCount(0);
        }
        changed(type, targetId);
        return true;
    }

    public synchronized int getTotalUnreadCount() {
        int total = 0;
        for (Conversation c : conversations.values()) total += c.getUnreadMessageCount();
        return total;
    }

    public boolean removeConversation(Conversation.ConversationType type, String targetId) {
        boolean removed;
        synchronized (this) {
            removed = conversations.remove(key(type, targetId)) != null;
        }
        if (removed) changed(type, targetId);
        return removed;
    }

    /** Deletes the conversation's messages sent at or before recordTime (0: all of them). */
    public void cleanHistory(Conversation.ConversationType type, String targetId, long recordTime) {
        synchronized (this) {
            List<Message> list = messages.get(key(type, targetId));
            if (list == null) return;
            List<Message> kept = new ArrayList<>();
            for (Message m : list) if (recordTime > 0 && m.getSentTime() > recordTime) kept.add(m);
            messages.put(key(type, targetId), kept);
        }
        changed(type, targetId);
    }

    public boolean setTop(Conversation.ConversationType type, String targetId, boolean top, boolean needCreate) {
        synchronized (this) {
            String k = key(type, targetId);
            Conversation c = conversations.get(k);
            if (c == null) {
                if (!needCreate) return false;
                c = new Conversation(type, targetId);
                conversations.put(k, c);
            }
            c.setTop(top);
        }
        changed(type, targetId);
        return true;
    }

    public synchronized boolean addToBlacklist(String userId) {
        return userId != null && blacklist.add(userId);
    }

    public synchronized boolean removeFromBlacklist(String userId) {
        return blacklist.remove(userId);
    }

    public synchronized boolean isBlacklisted(String userId) {
        return blacklist.contains(userId);
    }
}
