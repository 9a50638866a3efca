/*
 * Injection entry point that ChatListFragment's component provides.
 */
package app.im.chat;

public interface InjectableActivity {
    void injectChatListFragment();
}
