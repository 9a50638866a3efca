/*
 * Injection entry point that the chat list activity's component provides.
 */
package app.im.chat;

public interface ChatListInjectable {
    void injectChatList();
}
