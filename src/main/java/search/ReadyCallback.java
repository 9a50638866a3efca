/*
 * HiltNonBindingFragment casts its generated component to this type and calls
 * injectSearchFriendFragment() once.
 */
package search;

public interface ReadyCallback {

  void injectSearchFriendFragment();
}
