/*
 * Single member-injection call, reached by casting BaseListFragment's generated component.
 */
package app.feed.liked;

public interface FragmentEntryPoint {

    void injectBaseListFragment();
}
