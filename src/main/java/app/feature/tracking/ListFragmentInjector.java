/*
 * Declares the injection call that HiltListFragment makes on its component at first attach.
 */
package app.feature.tracking;

public interface ListFragmentInjector {
    void injectListFragment();
}
