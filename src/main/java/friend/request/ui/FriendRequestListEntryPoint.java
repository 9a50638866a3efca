/*
 * FriendRequestListInjector casts the activity's component to this to inject once.
 */
package friend.request.ui;

/** 好友申请列表 */
public interface FriendRequestListEntryPoint {
  void injectFriendRequestListActivity();
}
