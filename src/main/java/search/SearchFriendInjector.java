/*
 * SearchFriendContextListener casts the activity's generated component to this type and calls
 * inject() once.
 */
package search;

public interface SearchFriendInjector {

  void inject();
}
