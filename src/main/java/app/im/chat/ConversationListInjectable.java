/*
 * Injection entry point that the conversation list fragment's component provides.
 */
package app.im.chat;

public interface ConversationListInjectable {
    void injectConversationList();
}
