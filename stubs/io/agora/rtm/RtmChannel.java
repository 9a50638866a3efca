// Stand-in for Agora RTM SDK's io.agora.rtm.RtmChannel (the Agora SDK is not served).
// A local channel with no network. Membership is kept in memory for this process: joining a channel
// id tells the listeners of the channels already joined under that id (onMemberJoined), leaving
// tells them onMemberLeft, and getMembers lists the members joined; a member is its client's
// logged-in user id ("" when the client never logged in). A message sent reaches the listeners of
// the other channels joined under that id (onMessageReceived, from the sender), not the sender's
// own, as Agora delivers a channel message; a channel made with new RtmChannel(id) and never joined
// stands for the service's own sender (the stub backend's room events).
package io.agora.rtm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RtmChannel {
    private static final Map<String, List<RtmChannel>> JOINED = new HashMap<>();

    private final String id;
    private final String userId;
    private final RtmChannelListener listener;

    public RtmChannel(String id) {
        this(id, "", null);
    }

    RtmChannel(String id, String userId, RtmChannelListener listener) {
        this.id = id;
        this.userId = userId == null ? "" : userId;
        this.listener = listener;
    }

    public String getId() { return id; }

    /** A test's own: the next join fails with this error, as Agora's does when it cannot join; later joins succeed. */
    public static ErrorInfo failNextJoin;

    /** Joins the channel: succeeds at once; the members already in it hear onMemberJoined. */
    public void join(ResultCallback<Void> callback) {
        ErrorInfo failure = failNextJoin;
        failNextJoin = null;
        if (failure != null) {
            if (callback != null) callback.onFailure(failure);
            return;
        }
        List<RtmChannel> others;
        synchronized (JOINED) {
            List<RtmChannel> joined = JOINED.computeIfAbsent(id, k -> new ArrayList<>());
            others = new ArrayList<>(joined);
            if (!joined.contains(this)) joined.add(this);
        }
        for (RtmChannel other : others) {
            if (other.listener != null) other.listener.onMemberJoined(member(this));
        }
        if (callback != null) callback.onSuccess(null);
    }

    /** Leaves the channel: the members left in it hear onMemberLeft. */
    public void leave(ResultCallback<Void> callback) {
        List<RtmChannel> others;
        synchronized (JOINED) {
            List<RtmChannel> joined = JOINED.get(id);
            if (joined == null || !joined.remove(this)) {
                others = new ArrayList<>();
            } else {
                others = new ArrayList<>(joined);
                if (joined.isEmpty()) JOINED.remove(id);
            }
        }
        for (RtmChannel other : others) {
            if (other.listener != null) other.listener.onMemberLeft(member(this));
        }
        if (callback != null) callback.onSuccess(null);
    }

    /** Releases the channel once left, as Agora's release() does: here there is nothing to free. */
    public void release() {}

    /** The members joined to this channel id, this one included. */
    public void getMembers(ResultCallback<List<RtmChannelMember>> callback) {
        List<RtmChannelMember> members = new ArrayList<>();
        synchronized (JOINED) {
            List<RtmChannel> joined = JOINED.get(id);
            if (joined != null) for (RtmChannel c : joined) members.add(member(c));
        }
        if (callback != null) callback.onSuccess(members);
    }

    public void sendMessage(RtmMessage message, ResultCallback<Void> callback) {
        List<RtmChannel> others = new ArrayList<>();
        synchronized (JOINED) {
            List<RtmChannel> joined = JOINED.get(id);
            if (joined != null) for (RtmChannel c : joined) if (c != this) others.add(c);
        }
        for (RtmChannel other : others) {
            if (other.listener != null) other.listener.onMessageReceived(message, member(this));
        }
        if (callback != null) callback.onSuccess(null);
    }

    private static RtmChannelMember member(RtmChannel channel) {
        return new RtmChannelMember() {
            @Override public String getUserId() { return channel.userId; }
            @Override public String getChannelId() { return channel.id; }
        };
    }
}
