/*
 * Single member-injection call, reached by casting the friend list activity's generated component.
 */
package app.timeline.ui;

public interface FriendListEntryPoint {

    void inject();
}
