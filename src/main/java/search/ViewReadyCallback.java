/*
 * BaseListFragment2 casts its generated component to this type and calls injectSearchFragment()
 * once.
 */
package search;

public interface ViewReadyCallback {

  void injectSearchFragment();
}
