/*
 * Injection entry point that the playing friends activity's component provides.
 */
package app.im.chat;

public interface PlayingFriendsInjectable {
    void injectPlayingFriends();
}
