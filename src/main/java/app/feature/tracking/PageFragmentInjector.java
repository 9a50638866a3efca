/*
 * Declares the injection call that HiltPageFragment makes on its component at first attach.
 */
package app.feature.tracking;

public interface PageFragmentInjector {
    void injectPageFragment();
}
