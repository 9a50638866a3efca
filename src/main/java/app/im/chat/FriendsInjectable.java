/*
 * Injection entry point that the friends activity's component provides.
 */
package app.im.chat;

public interface FriendsInjectable {
    void injectFriends();
}
