/*
 * Injection entry point that the conversation activity's component provides.
 */
package app.im.chat;

public interface ConversationInjectable {
    void injectUniConversationActivity();
}
