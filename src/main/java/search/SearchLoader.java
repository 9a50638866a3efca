/*
 * SearchContextListener casts the activity's generated component to this type and calls
 * injectSearchActivity() once.
 */
package search;

public interface SearchLoader {

  void injectSearchActivity();
}
