// Stand-in for Rong IM's io.rong.imlib.model.ConversationIdentifier (the SDK is not served).
package io.rong.imlib.model;

public class ConversationIdentifier {
    private Conversation.ConversationType type;
    private String targetId;
    private String channelId = "";

    public ConversationIdentifier() {
    }

    public ConversationIdentifier(Conversation.ConversationType type, String targetId) {
        this.type = type;
        this.targetId = targetId;
    }

    public static ConversationIdentifier obtain(Conversation.ConversationType type, String targetId, String channelId) {
        ConversationIdentifier identifier = new ConversationIdentifier(type, targetId);
        identifier.channelId = channelId == null ? "" : channelId;
        return identifier;
    }

    public Conversation.ConversationType getType() { return type; }
    public void setType(Conversation.ConversationType type) { this.type = type; }
    public String getTargetId() { return targetId; }
    public void setTargetId(String targetId) { this.targetId = targetId; }
    public String getChannelId() { return channelId; }
}
