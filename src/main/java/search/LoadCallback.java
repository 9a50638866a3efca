/*
 * BaseListFragment casts its generated component to this type and calls
 * injectSearchUserListFragment() once.
 */
package search;

public interface LoadCallback {

  void injectSearchUserListFragment();
}
