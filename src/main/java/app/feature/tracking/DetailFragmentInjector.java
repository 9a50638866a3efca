/*
 * Declares the injection call that HiltDetailFragment makes on its component at first attach.
 */
package app.feature.tracking;

public interface DetailFragmentInjector {
    void injectDetailFragment();
}
