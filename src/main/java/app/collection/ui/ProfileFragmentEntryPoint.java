/*
 * CollectionListFragment casts its component to this on first attach, calling
 * injectProfileFragment once.
 */
package app.collection.ui;

/** CollectionListFragment 的注入接口 */
public interface ProfileFragmentEntryPoint {
    void injectProfileFragment();
}
