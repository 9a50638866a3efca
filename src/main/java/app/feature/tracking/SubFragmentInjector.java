/*
 * Declares the injection call that HiltBindingFragment makes on its component at first attach.
 */
package app.feature.tracking;

public interface SubFragmentInjector {
    void injectSubFragment();
}
