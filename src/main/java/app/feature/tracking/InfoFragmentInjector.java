/*
 * Declares the injection call that HiltInfoFragment makes on its component at first attach.
 */
package app.feature.tracking;

public interface InfoFragmentInjector {
    void injectInfoFragment();
}
